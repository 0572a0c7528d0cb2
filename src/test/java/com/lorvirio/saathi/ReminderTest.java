/*
 * Follows the reminder path. Utils.scheduleInitialSync registers a repeating alarm whose pending
 * intent starts SyncInitial, and alarmFires runs that service once, as the alarm would. One run
 * starts ActivityTodaysMed for a medicine due in the current minute and sets the trigger
 * preference to "1". It also moves passed clinic and CD4 dates held in prefs. The tests then
 * answer the dose and read the adherence and pill reports to see what was stored.
 */
package com.lorvirio.saathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;

import com.torlerex.siginineasy.utils.Utils;
import com.torlerex.signineasy.data.ModelPillReports;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class ReminderTest extends AppTestBase {

	private ShadowAlarmManager alarms() {
		// The shadow of the app's alarm manager, from which scheduled alarms and their pending
		// intents are read.
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/** Runs SyncInitial as the scheduled alarm starts it. */
	private void alarmFires() {
		// Scheduling first means an alarm exists to read even in tests that never scheduled one.
		// The service intent is the one saved in that alarm's PendingIntent.
		Utils.scheduleInitialSync(app);
		Intent service = shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent();
		// startCommand runs one pass with start id 1. idle then runs whatever that pass posted to
		// the main looper before the test checks the result.
		Robolectric.buildService(SyncInitial.class, service).create().startCommand(0, 1);
		idle();
	}

	/** What is checked is due in the current minute: start well inside one. */
	private void startInsideAMinute() throws InterruptedException {
		// A run treats as due only doses in the current minute. A test starting after second 45
		// therefore waits into the next minute: at second 50 it sleeps (61 − 50) = 11 seconds,
		// landing near second 1.
		int second = Calendar.getInstance().get(Calendar.SECOND);
		if (second > 45) {
			Thread.sleep((61 - second) * 1000L);
		}
	}

	private void addMedicineDueThisMinute(int listPosition) throws InterruptedException {
		startInsideAMinute();
		ActivityAddMedication add = open(ActivityAddMedication.class);
		((Spinner) add.findViewById(R.id.spinner2)).setSelection(listPosition);
		idle();
		click(add, R.id.TextView06);
		Calendar now = Calendar.getInstance();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// Sets the first dose time to the current hour and minute, so the next run finds the dose
		// due.
		picker.updateTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
		answer(DialogInterface.BUTTON_POSITIVE);
		click(add, R.id.btn_save);
		assertTrue(add.isFinishing());
	}

	@Test
	public void dueDoseOpensTodaysMedicinesAndTakenShowsFullAdherence() throws Exception {
		addMedicineDueThisMinute(0);
		alarmFires();

		Intent wake = shadowOf(app).getNextStartedActivity();
		assertEquals(ActivityTodaysMed.class.getName(), wake.getComponent().getClassName());
		assertEquals("TLE combination", wake.getStringExtra("name"));
		// The date extra uses a 12-hour clock with AM/PM, to the minute of the run.
		String now = new SimpleDateFormat("yyyy-MM-dd hh:mm a").format(new Date());
		assertEquals(now, wake.getStringExtra("date"));
		assertEquals("1", prefs.gettrigger());

		ActivityTodaysMed today = open(ActivityTodaysMed.class, wake);
		// Confirming the dialog the screen opens records the dose as taken and resets the trigger
		// to "0".
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("0", prefs.gettrigger());
		assertEquals("TAKEN", text(row(today, R.id.listview, 0), R.id.tvstatus));

		// a dose already answered raises no second alarm
		alarmFires();
		assertNull(nextStarted());

		ActivityAdherence adherence = open(ActivityAdherence.class);
		assertEquals("TLE combination", text(row(adherence, R.id.listview, 0), R.id.tvname));
		// One dose due, one dose taken: 100%.
		assertEquals("100%", text(row(adherence, R.id.listview, 0), R.id.tvper));

		// another dose due in the same minute still raises its alarm
		addMedicineDueThisMinute(1);
		// An answered dose suppresses only its own repeat, not every dose due in that minute.
		alarmFires();
		assertEquals("ZLN combination", shadowOf(app).getNextStartedActivity().getStringExtra("name"));
	}

	@Test
	public void skipStoresAMissedDose() throws Exception {
		addMedicineDueThisMinute(0);
		ActivityTodaysMed today = open(ActivityTodaysMed.class);
		// Opened without the alarm's intent, the dose shows no status until it is answered.
		assertEquals("", text(row(today, R.id.listview, 0), R.id.tvstatus));
		((android.widget.ListView) today.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		answer(DialogInterface.BUTTON_NEGATIVE);

		// The negative answer stores the dose with istaken "0" and lists it as MISSED.
		assertEquals("MISSED", text(row(today, R.id.listview, 0), R.id.tvstatus));
		ModelPillReports pills = new ModelPillReports(app);
		Map<String, String> missed = pills.getMissedPillReports("1 month").get(0);
		assertEquals("0", missed.get("istaken"));
		// answering it again updates its row, and says so
		String date = missed.get("date");
		// With the same name, time and date, insertorUpdate returns true for an update. Its month
		// argument is the stored date's first seven characters, the year and month of a yyyy-MM-dd
		// date.
		assertTrue(pills.insertorUpdate("1", missed.get("name"), missed.get("time"), date, "1", date.substring(0, 7), missed.get("type")));
	}

	@Test
	public void schedulingRepeatsSyncEveryMinuteAndCancelRemovesIt() {
		Utils.scheduleInitialSync(app);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		// The interval is 60 * 1000 ms, one minute, matching the per-minute due check.
		assertEquals(60 * 1000, alarm.getIntervalMs());
		assertEquals(SyncInitial.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		Utils.cancelScheduleInitialSync(app);
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	@Test
	public void clinicVisitDayNotifiesAt8am() throws Exception {
		startInsideAMinute();
		// a time zone in which it is now 08:00, on a device in Korean
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// Finds the offset, in minutes from −720 to 719, that makes local time 08:00 now. At 14:30
		// UTC: 480 − 870 = −390, plus 720 is 330, floorMod keeps 330, and minus 720 gives −390, an
		// offset of −6:30.
		int minutes = Math.floorMod(8 * 60 - (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE)) + 720, 1440) - 720;
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(new SimpleTimeZone(minutes * 60 * 1000, "eight"));
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.KOREAN);
		try {
			String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
			prefs.set_next_clinic_visit(today);
			alarmFires();

			// The title and text stay in English, and the date stays in dd-MM-yyyy, under that
			// locale.
			Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
			assertEquals("Reminder for Clinic Visit", shadowOf(reminder).getContentTitle());
			assertEquals("Clinic visit is on " + today, shadowOf(reminder).getContentText());
			// A visit due today is left as it is; only a passed visit is moved on.
			assertEquals(today, prefs.get_next_clinic_visit());
		} finally {
			// Restoring the defaults in finally keeps the changed zone and locale out of later
			// tests, even when an assertion fails.
			TimeZone.setDefault(zone);
			Locale.setDefault(locale);
		}
	}

	@Test
	public void passedClinicVisitMovesOn30DaysAndCd4SixMonths() {
		// Both dates are in the past. Each is copied to its "last" field, and the next one is
		// derived: 30 days after the visit, and six months after the CD4 date, clamped to a
		// shorter month's last day.
		prefs.set_next_clinic_visit("01-01-2020");
		prefs.set_next_cd4_date("31-08-2020");
		alarmFires();

		assertEquals("01-01-2020", prefs.getlast_art_visited());
		assertEquals("31-01-2020", prefs.get_next_clinic_visit());
		assertEquals("31-08-2020", prefs.getlast_cd4_date());
		assertEquals("28-02-2021", prefs.get_next_cd4_date());
	}
}
