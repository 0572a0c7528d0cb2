/*
 * Stores and reads per-dose pill records in the SQLite table tbl_PillReport, where each row
 * carries a med id, a name, a date, a time, a year-month string, a taken flag and a type. Data
 * methods reach the database through checkIfOpen, which lazily takes a writable handle from the
 * shared IceDBHelper, so callers need not call open first. Writes go through insertorUpdate, which
 * matches on name plus date, or through insertorupdateIstaken. Reads select rows by the month_yr
 * column for windows of one, three or six calendar months ending with the current month, or count
 * rows with istaken = 1 against the other rows for each med id. deleteExpiredReport drops the two
 * months just outside the six-month window.
 */
package com.torlerex.signineasy.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ModelPillReports {

	/**
	 * Primary key column; used here only to pick the row with the highest _id in
	 * getmedicalName_new.
	 */
	public static final String COL_ID = "_id";

	public static final String TBL_NAME = "tbl_PillReport";
	public static final String COL_MED_ID = "med_id";
	public static final String COL_NAME = "name";
	public static final String COL_DATE = "date";
	/**
	 * Holds text; queries treat the value 1 as taken and anything else (!= 1) as missed, while a
	 * NULL value matches neither test in SQL and so is left out of both.
	 */
	public static final String COL_ISTAKEN = "istaken";
	public static final String COL_TIME = "time";
	/**
	 * Holds a "yyyy-MM" string; the report and count queries compare it by exact string equality
	 * against values cut from a "yyyy-MM-dd" formatted date, so rows must store it in that form
	 * with a zero-padded month.
	 */
	public static final String COL_MONTH_YR = "month_yr";
	public static final String COL_TYPE = "type";

	ModelMedication dbMedical;

	/**
	 * Cached handle, assigned lazily by open and replaced whenever it reports itself closed.
	 */
	private SQLiteDatabase db;
	/**
	 * Taken from IceDBHelper.getInstance, so the helper can be shared with other users of the same
	 * call.
	 */
	private IceDBHelper mHelper;

	/**
	 * Opens no database here; the first data call does that through checkIfOpen.
	 */
	public ModelPillReports(Context ctx) {
		dbMedical = new ModelMedication(ctx);

		mHelper = IceDBHelper.getInstance(ctx);
	}

	/**
	 * Reuses an existing open handle and asks the helper for a new writable one only when none is
	 * cached or the cached one is closed.
	 */
	public void open() throws SQLException {
		if (db == null) {
			db = mHelper.getWritableDatabase();
		} else if (!db.isOpen()) {
			db = mHelper.getWritableDatabase();
		}
	}

	/**
	 * Closes through the helper, not through the cached handle; a later data call reopens once db
	 * reports itself closed.
	 */
	public void close() {
		mHelper.close();
	}

	/**
	 * Upsert keyed on name plus date: when a match exists, only istaken is rewritten and med_id,
	 * time, month_yr and type keep their stored values; otherwise a full row is inserted. result
	 * holds the updated row count or the new row id.
	 */
	public boolean insertorUpdate(String med_id, String name, String time, String date,
			String istaken, String month_yr, String type) {
		long result = 0;
		try {
			Log.i("---insert-article>>>>", "----->>");
			// isExhistinReport opens the database itself, so checkIfOpen below only guards the
			// insert path.
			if (isExhistinReport(name, date)) {
				checkIfOpen();
				ContentValues cv = new ContentValues();

				cv.put(COL_ISTAKEN, istaken);

				// Every row matching name and date receives the new flag, so duplicates stay
				// consistent with one another.
				result = db.update(TBL_NAME, cv, COL_NAME + " = ? AND "
						+ COL_DATE + " = ?", new String[] {
						String.valueOf(name), String.valueOf(date) });
				Log.i("====> Updated istaken ", "table" + istaken);

			} else {

				checkIfOpen();
				ContentValues cv = new ContentValues();
				cv.put(COL_MED_ID, med_id);
				cv.put(COL_NAME, name);
				cv.put(COL_DATE, date);
				cv.put(COL_TIME, time);
				cv.put(COL_MONTH_YR, month_yr);
				cv.put(COL_ISTAKEN, istaken);
				cv.put(COL_TYPE, type);
				result = db.insert(TBL_NAME, null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returns true when an insert returned a row id or an update changed rows. A failed
		// insert returns -1 and an exception leaves result at 0, both of which give false.
		return result == 0 ? false : result == -1 ? false : true;
	}

	/**
	 * Only updates: when no row matches name and date, nothing is written and nothing reports it.
	 * Unlike insertorUpdate, exceptions reach the caller.
	 */
	public void insertorupdateIstaken(String name, String date, String istaken) {
		checkIfOpen();
		ContentValues cv = new ContentValues();

		cv.put(COL_ISTAKEN, istaken);

		db.update(TBL_NAME, cv, COL_NAME + " = ? AND " + COL_DATE
				+ " = ?", new String[] { String.valueOf(name),
				String.valueOf(date) });
		Log.i("====> Updated istaken ", "table" + istaken);
	}

	/**
	 * True when at least one row has this name and date; the cursor is closed before returning.
	 */
	public boolean isExhistinReport(String name, String date) {
		String s11 = "select * FROM " + TBL_NAME + " WHERE " + COL_NAME
				+ " = ? AND " + COL_DATE + " = ?";
		checkIfOpen();
		Cursor cursor = db.rawQuery(s11, new String[] {
				String.valueOf(name), String.valueOf(date) });
		boolean bool = false;

		if (cursor.moveToFirst()) {
			bool = true;
		}
		cursor.close();
		return bool;
	}

	/**
	 * Returns istaken from the first matching row, or "" when no row matches or the stored value
	 * is null, empty, or the text "null".
	 */
	public String isTakenorSkipped(String name, String date) {
		Log.i("-ssss--base--->>", "sss------->> " + name + "  " + date);
		String bool = "";
		String s11 = "select * FROM " + TBL_NAME + " WHERE " + COL_NAME
				+ " = ? AND " + COL_DATE + " = ?";
		checkIfOpen();
		Cursor cursor = db.rawQuery(s11, new String[] {
				String.valueOf(name), String.valueOf(date) });
		Log.i("-ssss-query---->>", "sss------>> " + s11);
		Log.i("-ssss----->>", "sss-cursor.getCount()------>> "
				+ cursor.getCount());
		if (cursor.moveToFirst()) {
			String ss = cursor.getString(cursor.getColumnIndex(COL_ISTAKEN));
			Log.i("-ssss----->>", "sss------->> " + ss);
			// A stored literal "null" string is treated the same as a missing value, so callers
			// see "" for all three cases.
			if (ss != null && !ss.equalsIgnoreCase("null")
					&& !ss.equalsIgnoreCase("") && ss.toString().length() != 0) {
				bool = ss;
			} else {
				bool = "";
			}

		}

		cursor.close();
		return bool;
	}

	/**
	 * Deletes every row in the table without a condition.
	 */
	public void removeAllRecords() {
		checkIfOpen();
		db.delete(TBL_NAME, null, null);
	}

	/**
	 * Returns taken rows (istaken = 1) whose month_yr falls in the chosen window, one map per row.
	 */
	public ArrayList<Map<String, String>> getPillReports(String month_yr) {

		checkIfOpen();
		Cursor cursor = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Only "1 month", "3 month" and "6 month" are handled, compared case-insensitively; any
		// other value leaves cursor null, and the moveToFirst call below then throws a
		// NullPointerException.
		if (month_yr.equalsIgnoreCase("1 month")) {
			String dt1 = sdf.format(Calendar.getInstance().getTime());
			Log.i("------>>", "dt 0 " + dt1);
			// Splitting "yyyy-MM-dd" on "-" and joining the first two parts gives the "yyyy-MM"
			// form stored in month_yr.
			String[] aa = dt1.split("-");
			dt1 = aa[0] + "-" + aa[1];
			cursor = db.rawQuery("select * from " + TBL_NAME + " WHERE "
					+ COL_MONTH_YR + " = '" + dt1 + "' AND " + COL_ISTAKEN
					+ " = 1", null);
		} else if (month_yr.equalsIgnoreCase("3 month")) {
			Calendar c4 = Calendar.getInstance();
			// Calendar.add moves the year back when needed, so in January an offset of -2 gives
			// November of the previous year.
			c4.add(Calendar.MONTH, -2);
			String dt1 = sdf.format(c4.getTime());

			String[] aa = dt1.split("-");
			dt1 = aa[0] + "-" + aa[1];
			Log.i("------>>", "dt 2 " + dt1);

			Calendar c5 = Calendar.getInstance();
			c5.add(Calendar.MONTH, -1);
			String dt2 = sdf.format(c5.getTime());
			String[] aa5 = dt2.split("-");
			dt2 = aa5[0] + "-" + aa5[1];

			Log.i("------>>", "dt 1 " + dt2);

			String dt3 = sdf.format(Calendar.getInstance().getTime());
			String[] aa6 = dt3.split("-");
			dt3 = aa6[0] + "-" + aa6[1];
			Log.i("------>>", "dt 0 " + dt3);

			// The parentheses around the OR terms are needed because AND binds tighter than OR;
			// without them the istaken filter would apply to the last month only.
			cursor = db.rawQuery("select * from " + TBL_NAME + " WHERE ("
					+ COL_MONTH_YR + " = '" + dt1 + "' OR " + COL_MONTH_YR
					+ " = '" + dt2 + "' OR " + COL_MONTH_YR + " = '" + dt3
					+ "') AND " + COL_ISTAKEN + " = 1", null);
		} else if (month_yr.equalsIgnoreCase("6 month")) {
			// Six strings for month offsets -5 through 0, the current month included; each is cut
			// to "yyyy-MM" the same way as above.
			Calendar c1 = Calendar.getInstance();
			c1.add(Calendar.MONTH, -5);
			String dt5 = sdf.format(c1.getTime());
			String[] aa5 = dt5.split("-");
			dt5 = aa5[0] + "-" + aa5[1];
			Log.i("------>>", "dt 5 " + dt5);

			Calendar c2 = Calendar.getInstance();
			c2.add(Calendar.MONTH, -4);
			String dt4 = sdf.format(c2.getTime());
			String[] aa4 = dt4.split("-");
			dt4 = aa4[0] + "-" + aa4[1];

			Log.i("------>>", "dt 4 " + dt4);

			Calendar c3 = Calendar.getInstance();
			c3.add(Calendar.MONTH, -3);
			String dt3 = sdf.format(c3.getTime());
			String[] aa3 = dt3.split("-");
			dt3 = aa3[0] + "-" + aa3[1];
			Log.i("------>>", "dt 3 " + dt3);

			Calendar c4 = Calendar.getInstance();
			c4.add(Calendar.MONTH, -2);
			String dt2 = sdf.format(c4.getTime());
			String[] aa2 = dt2.split("-");
			dt2 = aa2[0] + "-" + aa2[1];
			Log.i("------>>", "dt 2 " + dt2);

			Calendar c5 = Calendar.getInstance();
			c5.add(Calendar.MONTH, -1);
			String dt1 = sdf.format(c5.getTime());
			String[] aa1 = dt1.split("-");
			dt1 = aa1[0] + "-" + aa1[1];
			Log.i("------>>", "dt 1 " + dt1);

			String dt0 = sdf.format(Calendar.getInstance().getTime());
			String[] aa0 = dt0.split("-");
			dt0 = aa0[0] + "-" + aa0[1];
			Log.i("------>>", "dt 0 " + dt0);

			cursor = db.rawQuery("select * from " + TBL_NAME + " WHERE ("
					+ COL_MONTH_YR + " = '" + dt5 + "' " + " OR "
					+ COL_MONTH_YR + " = '" + dt4 + "'" + " OR " + COL_MONTH_YR
					+ " = '" + dt3 + "'" + " OR " + COL_MONTH_YR + " = '" + dt2
					+ "'" + " OR " + COL_MONTH_YR + " = '" + dt1 + "'" + " OR "
					+ COL_MONTH_YR + " = '" + dt0 + "') AND " + COL_ISTAKEN
					+ " = 1", null);
		}
		// Each map keeps name, date, time, istaken and type; med_id and month_yr are not copied.
		// An empty result gives an empty list, not null.
		ArrayList<Map<String, String>> tmp = new ArrayList<Map<String, String>>();
		cursor.moveToFirst();
		if (cursor.moveToFirst()) {

			while (!cursor.isAfterLast()) {
				Map<String, String> map = new HashMap<String, String>();

				map.put(COL_NAME, cursor.getString(cursor
						.getColumnIndex(COL_NAME)));
				map.put(COL_DATE, cursor.getString(cursor
						.getColumnIndex(COL_DATE)));
				map.put(COL_TIME, cursor.getString(cursor
						.getColumnIndex(COL_TIME)));
				map.put(COL_ISTAKEN, cursor.getString(cursor
						.getColumnIndex(COL_ISTAKEN)));
				map.put(COL_TYPE, cursor.getString(cursor
						.getColumnIndex(COL_TYPE)));
				tmp.add(map);
				cursor.moveToNext();
			}
			cursor.close();
			return tmp;
		}
		cursor.close();
		return tmp;

	}

	/**
	 * Same windows and the same null-cursor rule for unknown strings as getPillReports, but
	 * selects rows with istaken != 1, which leaves out NULL flags.
	 */
	public ArrayList<Map<String, String>> getMissedPillReports(String month_yr) {

		checkIfOpen();
		Cursor cursor = null;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		if (month_yr.equalsIgnoreCase("1 month")) {
			String dt1 = sdf.format(Calendar.getInstance().getTime());
			Log.i("------>>", "dt 0 " + dt1);
			String[] aa = dt1.split("-");
			dt1 = aa[0] + "-" + aa[1];
			cursor = db.rawQuery("select * from " + TBL_NAME + " WHERE "
					+ COL_MONTH_YR + " = '" + dt1 + "' AND " + COL_ISTAKEN
					+ " != 1", null);
		} else if (month_yr.equalsIgnoreCase("3 month")) {
			Calendar c4 = Calendar.getInstance();
			c4.add(Calendar.MONTH, -2);
			String dt1 = sdf.format(c4.getTime());

			String[] aa = dt1.split("-");
			dt1 = aa[0] + "-" + aa[1];
			Log.i("------>>", "dt 2 " + dt1);

			Calendar c5 = Calendar.getInstance();
			c5.add(Calendar.MONTH, -1);
			String dt2 = sdf.format(c5.getTime());
			String[] aa5 = dt2.split("-");
			dt2 = aa5[0] + "-" + aa5[1];

			Log.i("------>>", "dt 1 " + dt2);

			String dt3 = sdf.format(Calendar.getInstance().getTime());
			String[] aa6 = dt3.split("-");
			dt3 = aa6[0] + "-" + aa6[1];
			Log.i("------>>", "dt 0 " + dt3);

			cursor = db.rawQuery("select * from " + TBL_NAME + " WHERE ("
					+ COL_MONTH_YR + " = '" + dt1 + "' OR " + COL_MONTH_YR
					+ " = '" + dt2 + "' OR " + COL_MONTH_YR + " = '" + dt3
					+ "') AND " + COL_ISTAKEN + " != 1", null);
		} else if (month_yr.equalsIgnoreCase("6 month")) {
			Calendar c1 = Calendar.getInstance();
			c1.add(Calendar.MONTH, -5);
			String dt5 = sdf.format(c1.getTime());
			String[] aa5 = dt5.split("-");
			dt5 = aa5[0] + "-" + aa5[1];
			Log.i("------>>", "dt 5 " + dt5);

			Calendar c2 = Calendar.getInstance();
			c2.add(Calendar.MONTH, -4);
			String dt4 = sdf.format(c2.getTime());
			String[] aa4 = dt4.split("-");
			dt4 = aa4[0] + "-" + aa4[1];

			Log.i("------>>", "dt 4 " + dt4);

			Calendar c3 = Calendar.getInstance();
			c3.add(Calendar.MONTH, -3);
			String dt3 = sdf.format(c3.getTime());
			String[] aa3 = dt3.split("-");
			dt3 = aa3[0] + "-" + aa3[1];
			Log.i("------>>", "dt 3 " + dt3);

			Calendar c4 = Calendar.getInstance();
			c4.add(Calendar.MONTH, -2);
			String dt2 = sdf.format(c4.getTime());
			String[] aa2 = dt2.split("-");
			dt2 = aa2[0] + "-" + aa2[1];
			Log.i("------>>", "dt 2 " + dt2);

			Calendar c5 = Calendar.getInstance();
			c5.add(Calendar.MONTH, -1);
			String dt1 = sdf.format(c5.getTime());
			String[] aa1 = dt1.split("-");
			dt1 = aa1[0] + "-" + aa1[1];
			Log.i("------>>", "dt 1 " + dt1);

			String dt0 = sdf.format(Calendar.getInstance().getTime());
			String[] aa0 = dt0.split("-");
			dt0 = aa0[0] + "-" + aa0[1];
			Log.i("------>>", "dt 0 " + dt0);

			cursor = db.rawQuery("select * from " + TBL_NAME + " WHERE ("
					+ COL_MONTH_YR + " = '" + dt5 + "' " + " OR "
					+ COL_MONTH_YR + " = '" + dt4 + "'" + " OR " + COL_MONTH_YR
					+ " = '" + dt3 + "'" + " OR " + COL_MONTH_YR + " = '" + dt2
					+ "'" + " OR " + COL_MONTH_YR + " = '" + dt1 + "'" + " OR "
					+ COL_MONTH_YR + " = '" + dt0 + "') AND " + COL_ISTAKEN
					+ " != 1", null);
		}
		ArrayList<Map<String, String>> tmp = new ArrayList<Map<String, String>>();
		cursor.moveToFirst();
		if (cursor.moveToFirst()) {

			while (!cursor.isAfterLast()) {
				Map<String, String> map = new HashMap<String, String>();

				map.put(COL_NAME, cursor.getString(cursor
						.getColumnIndex(COL_NAME)));
				map.put(COL_DATE, cursor.getString(cursor
						.getColumnIndex(COL_DATE)));
				map.put(COL_TIME, cursor.getString(cursor
						.getColumnIndex(COL_TIME)));
				map.put(COL_ISTAKEN, cursor.getString(cursor
						.getColumnIndex(COL_ISTAKEN)));
				map.put(COL_TYPE, cursor.getString(cursor
						.getColumnIndex(COL_TYPE)));
				tmp.add(map);
				cursor.moveToNext();
			}
			cursor.close();
			return tmp;
		}
		cursor.close();
		return tmp;

	}

	/**
	 * Counts taken rows for one med id across all months; getCount on the cursor gives the number,
	 * and 0 stays when nothing matches.
	 */
	public int gettakenpill(String aMed_id) {

		checkIfOpen();
		int takenpill = 0;

		Cursor cursor = db.rawQuery("select * from " + TBL_NAME + " WHERE "
				+ COL_MED_ID + " = ?" + " AND " + COL_ISTAKEN
				+ " = 1", new String[] { String.valueOf(aMed_id) });
		if (cursor.moveToFirst()) {
			takenpill = cursor.getCount();
		}

		cursor.close();
		return takenpill;

	}

	/**
	 * Like gettakenpill but limited to one month_yr, which must be passed in the stored "yyyy-MM"
	 * form to match.
	 */
	public int gettakenpill2(String aMed_id, String month_yr) {

		checkIfOpen();
		int takenpill = 0;

		Cursor cursor = db.rawQuery("select * from " + TBL_NAME + " WHERE "
				+ COL_MED_ID + " = ?" + " AND "
				+ COL_MONTH_YR + " = ? AND " + COL_ISTAKEN
				+ " = 1", new String[] { String.valueOf(aMed_id),
				String.valueOf(month_yr) });

		if (cursor.moveToFirst()) {
			takenpill = cursor.getCount();
		}
		cursor.close();
		return takenpill;

	}

	/**
	 * Counts rows for the med id whose istaken is not 1; rows with a NULL flag are not counted.
	 */
	public int getmissedpill(String aMed_id) {

		checkIfOpen();
		int missedpill = 0;

		Cursor cursor = db.rawQuery("select * from " + TBL_NAME + " WHERE "
				+ COL_MED_ID + " = ?" + " AND " + COL_ISTAKEN
				+ " != 1", new String[] { String.valueOf(aMed_id) });
		if (cursor.moveToFirst()) {
			missedpill = cursor.getCount();
		}

		cursor.close();
		return missedpill;

	}

	/**
	 * Missed count for one med id within a single "yyyy-MM" month.
	 */
	public int getmissedpill2(String aMed_id, String month_yr) {

		checkIfOpen();
		int missedpill = 0;

		Cursor cursor = db.rawQuery("select * from " + TBL_NAME + " WHERE "
				+ COL_MED_ID + " = ?" + " AND "
				+ COL_MONTH_YR + " = ? AND " + COL_ISTAKEN
				+ " != 1", new String[] { String.valueOf(aMed_id),
				String.valueOf(month_yr) });
		if (cursor.moveToFirst()) {
			missedpill = cursor.getCount();
		}

		cursor.close();
		return missedpill;

	}

	/**
	 * For each id, runs one query for taken rows and one for rows whose istaken is not 1, then
	 * computes taken / (taken + missed) * 100 in double arithmetic. For example, 3 taken and 1
	 * missed give 75.0, stored as "75.0". Output maps follow the input order and hold "name" and
	 * "per".
	 */
	public ArrayList<Map<String, String>> getPillAdherence(

	ArrayList<String> aMed_id) {

		checkIfOpen();

		ArrayList<Map<String, String>> tmp = new ArrayList<Map<String, String>>();
		if (aMed_id.size() != 0) {
			for (int i = 0; i < aMed_id.size(); i++) {

				Cursor cursor = db.rawQuery("select * from " + TBL_NAME
						+ " WHERE " + COL_MED_ID + " = ? AND "
						+ COL_ISTAKEN + " = 1",
						new String[] { String.valueOf(aMed_id.get(i)) });

				Cursor cursor2 = db.rawQuery("select * from " + TBL_NAME
						+ " WHERE " + COL_MED_ID + " = ? AND "
						+ COL_ISTAKEN + " != 1",
						new String[] { String.valueOf(aMed_id.get(i)) });
				int takenpill = cursor.getCount();
				int missedpill = cursor2.getCount();
				cursor.close();
				cursor2.close();
				// An id with no rows of either kind gives 0.0 / 0, which in double arithmetic is
				// NaN, so "per" becomes "NaN".
				int totalpill = takenpill + missedpill;
				double perecentage = (double) takenpill / totalpill * 100.0;
				Log.i("perecentage---->>" + i, "   " + perecentage);

				// Each call runs a further query, so each id costs three queries in all.
				String name = getmedicalName_new(aMed_id.get(i));

				Map<String, String> map = new HashMap<String, String>();

				map.put("name", name);
				map.put("per", perecentage + "");
				tmp.add(map);

			}
			return tmp;
		}
		return tmp;
	}

	/**
	 * Returns the name from the row with the highest _id for this med id, or "" when the id has no
	 * rows.
	 */
	public String getmedicalName_new(String id) {
		checkIfOpen();
		Cursor cursor = db.rawQuery("select " + COL_NAME + " FROM " + TBL_NAME
				+ " WHERE " + COL_MED_ID + " = ? ORDER BY " + COL_ID
				+ " DESC", new String[] { String.valueOf(id) });
		String name = "";
		Log.i("cursor count", "cv cursor items  11--id->>" + cursor.getCount());
		Log.i("cursor count", "cv cursor items  22--id->>" + cursor.getCount());

		cursor.moveToFirst();
		Log.i("cursor count", "cv cursor items  33--id->>" + cursor.getCount());
		if (cursor.moveToFirst()) {
			Log.i("cursor count", "cv cursor items  44--id->>"
					+ cursor.getCount());

			// Column 0 is name, the only column selected.
			name = cursor.getString(0);
			Log.i("cv fetched items  --id->>", "->>>" + cursor.getString(0));
		}
		cursor.close();
		return name;
	}

	/**
	 * Returns each distinct med_id once, in the order SQLite yields them; an empty table gives an
	 * empty list.
	 */
	public ArrayList<String> getPillids() {
		checkIfOpen();
		Cursor cursor = db.rawQuery("SELECT DISTINCT " + COL_MED_ID + " from "
				+ TBL_NAME, null);
		ArrayList<String> tmp = new ArrayList<String>();

		cursor.moveToFirst();
		if (cursor.moveToFirst()) {

			while (!cursor.isAfterLast()) {
				tmp.add(cursor.getString(cursor.getColumnIndex(COL_MED_ID)));
				Log.i("med_id--->>>",
						""
								+ cursor.getString(cursor
										.getColumnIndex(COL_MED_ID)));
				cursor.moveToNext();
			}
			cursor.close();
			return tmp;
		}
		cursor.close();
		return tmp;

	}

	/**
	 * The returned map has an istaken key only when a row matches name and date, and is empty
	 * otherwise; the value can be null if the column is NULL.
	 */
	public Map<String, String> getPillState(String name, String date) {

		checkIfOpen();
		Cursor cursor = db.rawQuery("select " + COL_ISTAKEN + " FROM "
				+ TBL_NAME + " WHERE " + COL_NAME + " = ? AND "
				+ COL_DATE + " = ?", new String[] { String.valueOf(name),
				String.valueOf(date) });
		Map<String, String> map = new HashMap<String, String>();
		cursor.moveToFirst();
		if (cursor.moveToFirst()) {

			map.put(COL_ISTAKEN, cursor.getString(cursor
					.getColumnIndex(COL_ISTAKEN)));
		}

		cursor.close();
		return map;
	}

	/**
	 * Matches on name alone, ignoring date, and returns the type of the first row found, or ""
	 * when none matches.
	 */
	public String getpilltype(String name) {
		checkIfOpen();
		String map = "";
		Cursor cursor = db.rawQuery("select " + COL_TYPE + " FROM " + TBL_NAME
				+ " WHERE " + COL_NAME + " = ?",
				new String[] { String.valueOf(name) });
		cursor.moveToFirst();
		if (cursor.moveToFirst()) {

			map = cursor.getString(cursor.getColumnIndex(COL_TYPE));
			Log.i("cv fetched items  --id->>"
					+ cursor.getString(cursor
							.getColumnIndex(COL_TYPE)), "->>>"
					+ cursor.getString(cursor.getColumnIndex(COL_TYPE)));

		}

		cursor.close();
		return map;
	}

	/**
	 * Uses the same conditions as open, which checks them again, so the handle is fetched at most
	 * once per closed state.
	 */
	private void checkIfOpen() {
		if (db == null) {
			open();
		} else if (!db.isOpen()) {
			open();
		}
	}

	// Removes the reports of the months six and seven months back.
	public void deleteExpiredReport() {

		// Month strings are built the same way as in the report queries; offsets -6 and -7 are the
		// first two months before the six-month window, which covers offsets 0 through -5. Months
		// further back are not deleted by this call.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c1 = Calendar.getInstance();
		c1.add(Calendar.MONTH, -6);
		String dt5 = sdf.format(c1.getTime());
		String[] aa5 = dt5.split("-");
		dt5 = aa5[0] + "-" + aa5[1];
		Log.i("------>>", "dt 5 " + dt5);

		Calendar c11 = Calendar.getInstance();
		c11.add(Calendar.MONTH, -7);
		String dt51 = sdf.format(c11.getTime());
		String[] aa51 = dt51.split("-");
		dt51 = aa51[0] + "-" + aa51[1];
		Log.i("------>>", "dt 51 " + dt51);

		// Failures are caught and printed, so the caller gets no sign of whether rows were
		// removed.
		try {
			checkIfOpen();
			db.delete(TBL_NAME, COL_MONTH_YR + " = '" + dt5 + "' OR "
					+ COL_MONTH_YR + " = '" + dt51 + "'", new String[] {});
			Log.i("deleted---->>" + dt5, "--->>" + dt5);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
