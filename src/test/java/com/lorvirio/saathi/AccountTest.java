/*
 * Tests the account flow: registration, login and its links, the forgot-password screen, code
 * verification and the success screen. Each test starts on the fresh database and preferences that
 * AppTestBase sets up. It drives a screen through its views, then checks the stored preferences,
 * the reminder alarm and the next screen started.
 */
package com.lorvirio.saathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

	/**
	 * True when any alarm is pending; the tests use it to see whether reminders were set up.
	 */
	private boolean remindersScheduled() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm() != null;
	}

	@Test
	public void registrationSavesTheUserAndLogsIn() {
		ActivityRegistration register = open(ActivityRegistration.class);
		assertEquals("Registration", text(register, R.id.tvheaderTitle));
		click(register, R.id.saveButon);
		// Validation reports one problem at a time in a dialog: user name first, then password,
		// then the matching confirmation.
		assertEquals("Enter User Name", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		type(register, R.id.etusername, "asha");
		click(register, R.id.saveButon);
		assertEquals("Enter Password", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		type(register, R.id.etpass1, "secret");
		type(register, R.id.etconfirmpass, "secrets");
		click(register, R.id.saveButon);
		assertEquals("Confirm password does not matched", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// None of the failed saves opened another screen.
		assertNull(nextStarted());

		type(register, R.id.etconfirmpass, "secret");
		type(register, R.id.etmobile, "9800000000");
		click(register, R.id.saveButon);
		// A valid save stores the fields, marks the user logged in as "1", sets the reminder alarm
		// and replaces registration with Success.
		assertEquals("asha", prefs.getusername());
		assertEquals("secret", prefs.getpassword());
		assertEquals("9800000000", prefs.getmobile());
		assertEquals("1", prefs.getisloggedin());
		assertTrue(remindersScheduled());
		assertEquals(Success.class.getName(), nextStarted());
		assertTrue(register.isFinishing());
	}

	@Test
	public void loginChecksTheFieldsThenOpensHome() {
		prefs.setusername("asha");
		prefs.setpassword("secret");
		Login_Activity login = open(Login_Activity.class);
		click(login, R.id.btn_login);
		// Login reports its problems as toasts, unlike registration's dialogs, and checks the
		// entries against the stored user.
		assertEquals("Enter User Name", ShadowToast.getTextOfLatestToast());
		type(login, R.id.edt_email, "asha");
		click(login, R.id.btn_login);
		assertEquals("Enter Password", ShadowToast.getTextOfLatestToast());
		type(login, R.id.edt_password, "wrong");
		click(login, R.id.btn_login);
		assertEquals("User name and password does not match", ShadowToast.getTextOfLatestToast());
		// A wrong password must not start reminders.
		assertFalse(remindersScheduled());

		type(login, R.id.edt_password, "secret");
		click(login, R.id.btn_login);
		assertEquals("1", prefs.getisloggedin());
		assertTrue(remindersScheduled());
		assertEquals(ActivityHome.class.getName(), nextStarted());
		assertTrue(login.isFinishing());
	}

	@Test
	public void loginLinksToRegistrationAndForgotPassword() {
		Login_Activity login = open(Login_Activity.class);
		click(login, R.id.btn_register);
		// nextStarted removes the intent it reports, so each later check sees only newer starts.
		assertEquals(ActivityRegistration.class.getName(), nextStarted());
		click(login, R.id.lbl_forget_btn);
		assertEquals(ActivityForgotPassword.class.getName(), nextStarted());
		// Both links keep login open under the new screen.
		assertFalse(login.isFinishing());
	}

	@Test
	public void forgotPasswordShowsTheEmailFieldAndCancelCloses() {
		ActivityForgotPassword forgot = open(ActivityForgotPassword.class);
		assertEquals("E-mail", ((android.widget.EditText) forgot.findViewById(R.id.edt_email)).getHint().toString());
		clickText(forgot, "Cancel");
		assertTrue(forgot.isFinishing());
	}

	@Test
	public void codeVerificationSaveOpensSuccessAndBackCloses() {
		ActivityCodeVerification verify = open(ActivityCodeVerification.class);
		click(verify, R.id.saveButon);
		assertEquals(Success.class.getName(), nextStarted());
		assertFalse(verify.isFinishing());
		click(verify, R.id.img_back);
		assertTrue(verify.isFinishing());
	}

	@Test
	public void successContinuesToHomeOrCancels() {
		Success success = open(Success.class);
		clickText(success, "Continue");
		assertEquals(ActivityHome.class.getName(), nextStarted());
		assertTrue(success.isFinishing());

		// A finished activity is not reused, so a new Success is opened for the Cancel path.
		// Cancel closes it without starting anything.
		success = open(Success.class);
		clickText(success, "Cancel");
		assertNull(nextStarted());
		assertTrue(success.isFinishing());
	}
}
