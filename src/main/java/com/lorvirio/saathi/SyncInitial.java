/*
 * Runs as a started background service that, on each start command, checks medication doses due at
 * the current minute and the clinic and CD4 dates stored in shared preferences. Dose times from
 * ModelMedication are matched against the clock, and the first dose with no record in
 * ModelPillReports opens ActivityTodaysMed. Reminder notifications are raised when the current
 * minute is 08:00 on a due date or 1, 4 or 7 days before it. After that, any due date that has
 * passed is moved on, 30 days for the clinic and six months for CD4, and the old date is stored as
 * the last one.
 */
package com.lorvirio.saathi;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.torlerex.signineasy.data.ModelMedication;
import com.torlerex.signineasy.data.ModelPillReports;
import com.torlerex.signineasy.tools.SharedPrefData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class SyncInitial extends Service {
	/**
	 * Field initialisers run once the service object exists, so this refers to the service itself,
	 * which serves as the Context for the databases, preferences and intents.
	 */
	private Context mContext = this;
	ModelMedication db;
	ModelPillReports dbPill;
	SharedPrefData mySharedPref;
	private int failureCount = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		IntentFilter intentfilter = new IntentFilter();
		// The databases are opened once per service instance and reused by every onStartCommand
		// call.
		db = new ModelMedication(mContext);
		dbPill = new ModelPillReports(mContext);

		intentfilter.addAction("action");
		intentfilter.addAction("anotherAction");

		if (mySharedPref == null) {
			mySharedPref = new SharedPrefData(mContext);
		}
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Every step below sits inside this outer try, so an exception anywhere is printed and the
		// method still returns START_STICKY.
		try {

			Log.i("**********Initial data **** Service called ",
					" : Service called  initial");

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
			Date datetoday = new Date();

			// Date plus minute; this string is the key passed with the medicine name when asking
			// whether a dose was already taken or skipped.
			String currentDate = "" + sdf.format(datetoday);
			Log.i("-----current datetime---", "---->>" + currentDate);
			// ////for today pill //////////
			SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a");
			Date datetoday1 = new Date();

			// Hour and minute in 12-hour form with the default locale's AM/PM marker, such as
			// "08:30 PM". A stored dose time matches only during that exact minute, and
			// equalsIgnoreCase lets a stored "pm" match "PM".
			String currentDate1 = "" + sdf1.format(datetoday1);
			Log.i("-----current time---", "---->>" + currentDate1);

			ArrayList<Map<String, String>> pillset = db.getTodays();
			for (int i = 0; i < pillset.size(); i++) {
				Log.i("-----db time---",
						"---->>" + pillset.get(i).get("time"));
				if (currentDate1.equalsIgnoreCase(pillset.get(i).get("time"))) {
					// A result of "0" or "1" counts as already recorded; any other returned string
					// starts the alarm screen.
					String istaken = dbPill.isTakenorSkipped(pillset.get(i)
							.get("name"), currentDate);
					Log.i("-----istaken-->>>", "+++-->>istaken" + istaken);
					if (istaken.equalsIgnoreCase("0")
							|| istaken.equalsIgnoreCase("1")) {
						// already taken nothing to do
						Log.i("-----already taken--", "+++-->>already taken");
					} else {
						Log.i("-----trigger--", "+++-->>trigger");
						SimpleDateFormat sdftoday = new SimpleDateFormat(
								"yyyy-MM-dd");
						Date datePill = new Date();

						// Builds today's scheduled dose time: a dose at "08:00 AM" gives today's
						// "yyyy-MM-dd" followed by "08:00 AM", which is passed on as the date
						// extra.
						String todaypilldate = "" + sdftoday.format(datePill)
								+ " " + pillset.get(i).get("time");

						// Seconds since the epoch, used only in the log line.
						Long initimestamp = System.currentTimeMillis() / 1000;
						String ts = initimestamp.toString();
						Log.i("----timestamp--", "---syncinitial-->>ts" + ts);
						this.mySharedPref.settrigger("1");
						Intent alarm = new Intent(mContext,
								ActivityTodaysMed.class);
						alarm.putExtra("wake", true);
						alarm.putExtra("med_id",
								pillset.get(i).get("med_id"));
						alarm.putExtra("pilltime", pillset.get(i).get("time"));
						alarm.putExtra("date", todaypilldate);
						alarm.putExtra("name", pillset.get(i).get("name"));
						alarm.putExtra("type", pillset.get(i).get("type"));
						// NEW_TASK is needed to start an activity from a service context;
						// CLEAR_TOP clears any activities above an existing ActivityTodaysMed in
						// its task.
						alarm.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						alarm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(alarm);

						// Only the first dose due this minute that has no record yet is handled.
						break;
					}
				}

			}

			/**
			 * clinic and cd4 reminder and date update
			 */

			String nstr = "08:00 am";

			// Locale.ENGLISH fixes the marker as "AM" or "PM", which equalsIgnoreCase then matches
			// against the lowercase "am" in nstr. Because cdate includes the minute, reminders can
			// fire only when the service runs within the 08:00 minute.
			SimpleDateFormat asdf = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
			Date datenotif = new Date();

			String cdate = "" + asdf.format(datenotif);
			Log.i("-----current datetime---", "---->>" + cdate);

			// Date-only pattern: parse reads the leading day, month and year and ignores the
			// appended time text, and format gives back a date with no time.
			DateFormat cc = new SimpleDateFormat("dd-MM-yyyy");

			try {

				String nextdate_clinic_nextdate = mySharedPref
						.get_next_clinic_visit();

				Log.i("-----monthly visit---", "---->>"
						+ nextdate_clinic_nextdate);
				// An empty stored value means no visit is set, and every clinic reminder is
				// skipped.
				if (!nextdate_clinic_nextdate.equalsIgnoreCase("")) {
					nextdate_clinic_nextdate = nextdate_clinic_nextdate + " "
							+ nstr;

					String date1before7 = nextdate_clinic_nextdate;
					Date date7;
					try {
						// Parsing drops the 08:00 suffix, so stepping back and reformatting with
						// nstr gives a string in the same shape as cdate. For example, a visit on
						// day 20 gives day 13 at 08:00 am, and Calendar.add carries the result
						// across month ends.
						date7 = cc.parse(nextdate_clinic_nextdate);
					} catch (ParseException e) {
						date7 = null;
						e.printStackTrace();
					}
					Calendar c = Calendar.getInstance();
					c.setTime(date7);
					c.add(Calendar.DATE, -7);
					date7 = c.getTime();
					date1before7 = cc.format(date7);
					date1before7 = date1before7 + " " + nstr;
					System.out.println("date before 7 days " + cc.format(date7));

					String date1before4 = nextdate_clinic_nextdate;
					Date date4;
					try {
						date4 = cc.parse(nextdate_clinic_nextdate);
					} catch (ParseException e) {
						date4 = null;
						e.printStackTrace();
					}
					Calendar c4 = Calendar.getInstance();
					c4.setTime(date4);
					c4.add(Calendar.DATE, -4);
					date4 = c4.getTime();
					date1before4 = cc.format(date4);
					date1before4 = date1before4 + " " + nstr;
					System.out.println("date before 4 days " + cc.format(date4));

					String date1before1 = nextdate_clinic_nextdate;
					Date date1;
					try {
						date1 = cc.parse(nextdate_clinic_nextdate);
					} catch (ParseException e) {
						date1 = null;
						e.printStackTrace();
					}
					Calendar c1 = Calendar.getInstance();
					c1.setTime(date1);
					c1.add(Calendar.DATE, -1);
					date1 = c1.getTime();
					date1before1 = cc.format(date1);
					date1before1 = date1before1 + " " + nstr;
					System.out.println("date before 1 days " + cc.format(date1));

					System.out
							.println("onday -clicnic_vonday-->> "
									+ nextdate_clinic_nextdate);
					// Only one of these strings can equal the current minute, so at most one
					// clinic notification is raised per run.
					if (cdate.equalsIgnoreCase(nextdate_clinic_nextdate)) {
						// on the day
						shownotification("Clinic visit is on "
								+ this.mySharedPref.get_next_clinic_visit(),
								"Reminder for Clinic Visit");
					} else if (cdate.equalsIgnoreCase(date1before1)) {
						// one day before
						shownotification("Clinic visit is on "
								+ this.mySharedPref.get_next_clinic_visit(),
								"Reminder for Clinic Visit");
					} else if (cdate.equalsIgnoreCase(date1before4)) {
						// 4 day before
						shownotification("Clinic visit is on "
								+ this.mySharedPref.get_next_clinic_visit(),
								"Reminder for Clinic Visit");
					} else if (cdate.equalsIgnoreCase(date1before7)) {
						// 7 days before
						shownotification("Clinic visit is on "
								+ this.mySharedPref.get_next_clinic_visit(),
								"Reminder for Clinic Visit");
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// check for date cd4
			try {

				// The same 1, 4 and 7 day offsets are applied to the stored CD4 date, with the
				// same 08:00 matching rule.
				String nextdate_cd4 = mySharedPref.get_next_cd4_date();

				Log.i("----6 month visit---", "---->>" + nextdate_cd4);
				// An empty CD4 date skips every CD4 reminder.
				if (!nextdate_cd4.equalsIgnoreCase("")) {
					nextdate_cd4 = nextdate_cd4 + " " + nstr;

					String date1before7_cd4 = nextdate_cd4;
					Date date7_cd4;
					try {
						date7_cd4 = cc.parse(nextdate_cd4);
					} catch (ParseException e) {
						date7_cd4 = null;
						e.printStackTrace();
					}
					Calendar c7 = Calendar.getInstance();
					c7.setTime(date7_cd4);
					c7.add(Calendar.DATE, -7);
					date7_cd4 = c7.getTime();
					date1before7_cd4 = cc.format(date7_cd4);
					date1before7_cd4 = date1before7_cd4 + " " + nstr;
					System.out.println("cd4 date before 7 days "
							+ cc.format(date7_cd4));

					String date1before4_cd4 = nextdate_cd4;
					Date date4_cd4;
					try {
						date4_cd4 = cc.parse(nextdate_cd4);
					} catch (ParseException e) {
						date4_cd4 = null;
						e.printStackTrace();
					}
					Calendar c4_cd4 = Calendar.getInstance();
					c4_cd4.setTime(date4_cd4);
					c4_cd4.add(Calendar.DATE, -4);
					date4_cd4 = c4_cd4.getTime();
					date1before4_cd4 = cc.format(date4_cd4);
					date1before4_cd4 = date1before4_cd4 + " " + nstr;
					System.out.println("cd4 date before 4 days "
							+ cc.format(date4_cd4));

					String date1before1_cd4 = nextdate_cd4;
					Date date1_cd4;
					try {
						date1_cd4 = cc.parse(nextdate_cd4);
					} catch (ParseException e) {
						date1_cd4 = null;
						e.printStackTrace();
					}
					Calendar c1_cd4 = Calendar.getInstance();
					c1_cd4.setTime(date1_cd4);
					c1_cd4.add(Calendar.DATE, -1);
					date1_cd4 = c1_cd4.getTime();
					date1before1_cd4 = cc.format(date1_cd4);
					date1before1_cd4 = date1before1_cd4 + " " + nstr;
					System.out.println("cd4 date before 1 days "
							+ cc.format(date1_cd4));

					System.out.println("onday cd4--->> " + nextdate_cd4);
					if (cdate.equalsIgnoreCase(nextdate_cd4)) {
						// On the day
						shownotification("CD4 invistigation is on "
								+ this.mySharedPref.get_next_cd4_date(),
								"Reminder for CD4 invistigation");
					} else if (cdate.equalsIgnoreCase(date1before1_cd4)) {
						// one day before
						shownotification("CD4 invistigation is on "
								+ this.mySharedPref.get_next_cd4_date(),
								"Reminder for CD4 invistigation");
					} else if (cdate.equalsIgnoreCase(date1before4_cd4)) {
						// 4 day before
						shownotification("CD4 invistigation is on "
								+ this.mySharedPref.get_next_cd4_date(),
								"Reminder for CD4 invistigation");
					} else if (cdate.equalsIgnoreCase(date1before7_cd4)) {
						// 7 days before
						shownotification("CD4 invistigation is on "
								+ this.mySharedPref.get_next_cd4_date(),
								"Reminder for CD4 invistigation");
					}
					System.out.println("cdate--->> " + cdate);
					if (cdate.equalsIgnoreCase("18-01-2017 08:00 am")) {
						shownotification("CD4 invistigation is on "
								+ this.mySharedPref.get_next_cd4_date(),
								"Reminder for CD4 invistigation");
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// ////////Update visit date clinic
			SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
			Date datetoday2 = new Date();

			String currentDate2 = "" + sdf2.format(datetoday2);
			// Formatting and then parsing drops the time of day and leaves midnight today, so
			// compareTo against a parsed due date compares whole days.
			datetoday2 = sdf2.parse(currentDate2);
			Log.i("-----current date-for update--", "---->>" + currentDate2);

			String nextdate_clinic = mySharedPref.get_next_clinic_visit();

			try {

				if (!nextdate_clinic.equalsIgnoreCase("")) {
					SimpleDateFormat sdfclinic = new SimpleDateFormat(
							"dd-MM-yyyy");
					Date datenext_clinic = sdfclinic.parse(nextdate_clinic);

					System.out.println("datenext_clinic--->>"
							+ sdfclinic.format(datenext_clinic));

					// compare datetoday2, datenext
					if (datetoday2.compareTo(datenext_clinic) > 0) {
						System.out
								.println("dateCurrent22 is after datenext_clinic");
						// clinic on last clinic to this date
						mySharedPref.setlast_art_visited("" + cc
								.format(datenext_clinic));

						Calendar c = Calendar.getInstance();
						c.setTime(datenext_clinic);
						c.add(Calendar.DATE, 30);
						datenext_clinic = c.getTime();
						System.out.println("date after 30 days "
								+ cc.format(datenext_clinic));
						mySharedPref.set_next_clinic_visit(""
								+ cc.format(datenext_clinic));
					} else if (datetoday2.compareTo(datenext_clinic) < 0) {
						System.out
								.println("dateCurrent22 is before datenext_clinic");
					} else if (datetoday2.compareTo(datenext_clinic) == 0) {
						System.out
								.println("dateCurrent22 is equal to datenext_clinic");
					} else {
						System.out.println("How to get here?");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// cd4 date check and update

			String nextdate_cd4 = mySharedPref.get_next_cd4_date();

			try {

				// An empty CD4 date leaves both CD4 preferences untouched.
				if (!nextdate_cd4.equalsIgnoreCase("")) {
					SimpleDateFormat sdfcd4 = new SimpleDateFormat(
							"dd-MM-yyyy");
					Date datenext_cd4 = sdfcd4.parse(nextdate_cd4);

					System.out.println("datenext_cd4--->>"
							+ sdfcd4.format(datenext_cd4));

					// compare datetoday2, datenext
					if (datetoday2.compareTo(datenext_cd4) > 0) {
						System.out.println("dateCurrent22 is after datenext_cd4");
						// cd4 done on last cd4 date to this date
						mySharedPref.setlast_cd4_date("" + cc.format(datenext_cd4));

						Calendar c = Calendar.getInstance();
						c.setTime(datenext_cd4);
						// Adding six months keeps the day of the month when the target month has
						// it; otherwise Calendar clamps the day to that month's last day, so the
						// 31st becomes the 30th, 29th or 28th.
						c.add(Calendar.MONTH, 6);
						datenext_cd4 = c.getTime();
						System.out.println("date after 6 month "
								+ cc.format(datenext_cd4));
						mySharedPref.set_next_cd4_date("" + cc.format(datenext_cd4));
					} else if (datetoday2.compareTo(datenext_cd4) < 0) {
						System.out
								.println("dateCurrent22 is before datenext_cd4");
					} else if (datetoday2.compareTo(datenext_cd4) == 0) {
						System.out
								.println("dateCurrent22 is equal to datenext_cd4");
					} else {
						System.out.println("How to get here?");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		catch (Exception e) {
			e.printStackTrace();
		}

		// START_STICKY asks the system to recreate the service after it is killed and call
		// onStartCommand again, possibly with a null intent, which this method never reads.
		return START_STICKY;

	}

	private void shownotification(String message, String name) {
		// Tapping the notification opens ActivityIMPdates. Request code 0 with FLAG_UPDATE_CURRENT
		// makes every reminder share one PendingIntent.
		Intent notificationIntent = new Intent(mContext, ActivityIMPdates.class);
		PendingIntent pends = PendingIntent.getActivity(mContext, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder b = new NotificationCompat.Builder(mContext);
		// The second setDefaults call replaces DEFAULT_ALL, leaving sound and lights but no
		// vibration.
		b.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
				.setWhen(System.currentTimeMillis())
				.setSmallIcon(R.drawable.ic_launcher).setTicker("Sathi")
				.setContentTitle(name).setContentText(message)
				.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
				.setContentIntent(pends).setContentInfo("");

		NotificationManager mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Because the id is always 1, each new reminder replaces the one already shown, so only
		// the latest clinic or CD4 notification stays visible.
		mNotificationManager.notify(1, b.build());

	}
}
