/*
 * Schedules and cancels the repeating alarm that starts SyncInitial, and reads the device's
 * ANDROID_ID.
 */
package com.torlerex.siginineasy.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.lorvirio.saathi.SyncInitial;

public class Utils {

	/**
	 * SyncInitial compares the current minute with the dose times, so it is started every minute.
	 */
	public static void scheduleInitialSync(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP fires even while the device sleeps. The first run is immediate, then it
		// repeats every 60 000 ms.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
				60 * 1000, syncIntent(context));
	}

	public static void cancelScheduleInitialSync(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(syncIntent(context));
	}

	/**
	 * Scheduling and cancelling both build this with the same request code and target, so the
	 * PendingIntents match and cancel removes the scheduled alarm.
	 */
	private static PendingIntent syncIntent(Context context) {
		return PendingIntent.getService(context, 0, new Intent(context, SyncInitial.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public static String getUniqueID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
