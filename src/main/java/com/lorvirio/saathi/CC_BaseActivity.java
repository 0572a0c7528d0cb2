/*
 * Screens extend this to get mySharedPref, which is ready once super.onCreate has run. It also
 * gives shortcuts for opening a screen with or without closing the current one, a short toast and
 * an OK-only dialog.
 */
package com.lorvirio.saathi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.torlerex.signineasy.tools.SharedPrefData;

/**
 * Base of the screens. It is a support FragmentActivity, so dialogs such as XPDatePickerDialog can
 * be shown, and it makes mySharedPref in onCreate for the screens that use it without making one.
 */
public class CC_BaseActivity extends FragmentActivity {

	protected SharedPrefData mySharedPref;
	protected Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mySharedPref = new SharedPrefData(this);
	}

	/**
	 * Starts cls and finishes this activity, so Back from cls does not return here.
	 */
	public void startActivity(Class<?> cls) {
		Intent i = new Intent(this, cls);
		// An Intent argument resolves to the platform's startActivity, not to this Class overload,
		// so there is no recursion.
		startActivity(i);
		finish();
	}

	/**
	 * Starts cls but leaves this activity on the back stack.
	 */
	public void startActivityAndKeep(Class<?> cls) {
		Intent i = new Intent(this, cls);
		startActivity(i);
	}

	public void justToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showSimpleDialog(String title, String message) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// With a null listener, OK just dismisses the dialog.
		alertDialog.setPositiveButton("OK", null);
		alertDialog.show();
	}
}
