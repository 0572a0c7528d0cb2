/*
 * Keeps one row of lab readings per month key in an SQLite table and reads the newest rows back
 * for charts, tables and editing. Every data method first calls checkIfOpen, which gets a writable
 * database from the shared helper when db is null or closed, so callers need not call open()
 * first. insertorUpdate adds a row, updateReport changes one column of the rows for a month, and
 * deleteExpiredReport removes rows for two fixed past months. getMonthlyReport turns the six
 * newest rows into one map per measurement, and getReportToEdit selects a single column by that
 * same display label.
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

/**
 * Each instance holds its own db handle but gets its helper from IceDBHelper.getInstance, so all
 * instances share one helper.
 */
public class ModelMonthlyReport {

	/**
	 * Table that every query in this class reads or writes; the other constants are its column
	 * names.
	 */
	public static final String TBL_NAME = "tbl_monthlyreport";
	/**
	 * Row id used only for ordering: queries sort by it, so the highest _id counts as the newest
	 * report, whatever its month_yr says.
	 */
	public static final String COL_ID = "_id";
	/**
	 * Month key matched by plain string equality in updateReport, isReportExist and
	 * deleteExpiredReport; deleteExpiredReport compares it against "yyyy-MM" strings.
	 */
	public static final String COL_MONTH_YR = "month_yr";
	public static final String COL_WEIGHT = "weight";
	public static final String COL_CD4 = "cd4";
	public static final String COL_BMI = "bmi";
	public static final String COL_HEMOGLOBIN = "hemoglobin";
	public static final String COL_TLC = "tlc";
	/**
	 * The only column name starting with a capital; getMonthlyReport also uses this constant as
	 * its map key, so tmp lookups must go through COL_PLATELETS too.
	 */
	public static final String COL_PLATELETS = "Platelets";
	public static final String COL_UREA = "urea";
	public static final String COL_SERUM = "serum";
	public static final String COL_CREATININE_CLEARENCE_RATE = "creatinine_clearence_rate";
	public static final String COL_TOTAL_PROTEIN = "total_protein";
	public static final String COL_BILIRUBIN = "bilirubin";
	public static final String COL_ALBUMINE = "albumine";
	public static final String COL_SGOT = "sgot";
	public static final String COL_SGPT = "sgpt";

	/**
	 * Null until the first open() or checkIfOpen(), then reused across calls.
	 */
	private SQLiteDatabase db;
	private IceDBHelper mHelper;

	public ModelMonthlyReport(Context ctx) {
		mHelper = IceDBHelper.getInstance(ctx);
	}

	/**
	 * Asks the helper for a database only when there is no handle or the current one is closed, so
	 * repeated calls keep the same handle.
	 */
	public void open() throws SQLException {
		if (db == null) {
			db = mHelper.getWritableDatabase();
		} else {
			if (db.isOpen() == false) {
				db = mHelper.getWritableDatabase();
			}
		}
	}

	/**
	 * Closes through the helper and leaves the db field set; checkIfOpen tests isOpen(), so a
	 * later call gets a new handle if this one is closed.
	 */
	public void close() {
		mHelper.close();
	}

	/**
	 * Always calls insert and never looks for an existing row with the same month. Returns true
	 * only when insert yields a row id other than 0 and -1.
	 */
	public boolean insertorUpdate(String monthYr, String lWeight,
			String lCd4, String lBMI, String lHEMO, String lTLC,
			String lPlatelets, String lUrea, String lSerum,
			String lCreatinecrate, String lTotalprotein, String lBilirubin,
			String lAlbumine, String lSgot, String lSgpt) {

		// Starts at 0 so that an exception thrown before or during insert leaves a value the check
		// below treats as failure.
		long result = 0;
		try {
			checkIfOpen();

			ContentValues cv = new ContentValues();
			cv.put(COL_MONTH_YR, monthYr);
			cv.put(COL_WEIGHT, lWeight);
			cv.put(COL_CD4, lCd4);
			cv.put(COL_BMI, lBMI);
			cv.put(COL_HEMOGLOBIN, lHEMO);
			cv.put(COL_TLC, lTLC);
			cv.put(COL_PLATELETS, lPlatelets);
			cv.put(COL_UREA, lUrea);
			cv.put(COL_SERUM, lSerum);
			cv.put(COL_CREATININE_CLEARENCE_RATE, lCreatinecrate);
			cv.put(COL_TOTAL_PROTEIN, lTotalprotein);
			cv.put(COL_BILIRUBIN, lBilirubin);
			cv.put(COL_ALBUMINE, lAlbumine);
			cv.put(COL_SGOT, lSgot);
			cv.put(COL_SGPT, lSgpt);

			Log.i("---insert-reposr>>>>", "----->>" + monthYr);

			// insert reports failure as -1 rather than throwing.
			result = db.insert(TBL_NAME, null, cv);

		} catch (Exception e) {
			e.printStackTrace();
		}
		boolean flag = false;
		// Example: a new row id of 5 gives true; -1 from a failed insert or 0 left by a caught
		// exception gives false.
		if (result != 0) {
			if (result != -1) {
				flag = true;
			}
		}

		return flag;
	}

	/**
	 * col is used as the column name as given, value is the new content, and val is the month_yr
	 * to match. Every row with that month is changed; with no match nothing changes, and the row
	 * count from update is not returned.
	 */
	public void updateReport(String col, String value, String val) {
		checkIfOpen();
		ContentValues cv = new ContentValues();
		cv.put(col, value);

		db.update(ModelMonthlyReport.TBL_NAME, cv, "month_yr" + " = ? ",
				new String[] { String.valueOf(val) });

	}

	/**
	 * True when at least one row has exactly this month_yr; the cursor is closed before returning.
	 */
	public boolean isReportExist(String str) {
		String s11 = "select " + COL_MONTH_YR + " FROM " + TBL_NAME + " WHERE "
				+ COL_MONTH_YR + " = ?";
		checkIfOpen();
		Cursor cursor = db.rawQuery(s11, new String[] { String.valueOf(str) });
		boolean valueReturn = false;
		if (cursor.moveToFirst()) {
			valueReturn = true;
		}
		cursor.close();
		return valueReturn;
	}

	/**
	 * No where clause, so every row in the table is deleted.
	 */
	public void removeAllRecords() {
		checkIfOpen();
		db.delete(TBL_NAME, null, null);
	}

	/**
	 * Reads the six rows with the highest _id into tmp, then builds one map for each of twelve
	 * measurements: "name" holds the display label and "1" to "6" hold that measurement for row 1
	 * (newest) to row 6. bmi and creatinine_clearence_rate are read into tmp but get no map. An
	 * empty table returns an empty list.
	 */
	public ArrayList<Map<String, String>> getMonthlyReport() {
		ArrayList<Map<String, String>> listmain;
		Map<String, String> map;
		listmain = new ArrayList<Map<String, String>>();
		Cursor cursor = null;

		try {
			checkIfOpen();
			cursor = db.rawQuery("select * FROM " + TBL_NAME
					+ " ORDER BY " + COL_ID + " DESC LIMIT 6", null);
			ArrayList<Map<String, String>> tmp = new ArrayList<Map<String, String>>();
			Log.i("---->>", "getCount---->>>" + cursor.getCount());
			// Both calls move to the first row; only the second one's result decides whether there
			// are rows to read.
			cursor.moveToFirst();
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {

					map = new HashMap<String, String>();
					map.put("month_yr", cursor.getString(cursor
							.getColumnIndex("month_yr")));
					map.put("weight", cursor.getString(cursor
							.getColumnIndex("weight")));
					map.put("cd4", cursor.getString(cursor
							.getColumnIndex("cd4")));
					map.put("bmi", cursor.getString(cursor
							.getColumnIndex("bmi")));
					map.put("hemoglobin", cursor.getString(cursor
							.getColumnIndex("hemoglobin")));
					map.put("tlc", cursor.getString(cursor
							.getColumnIndex("tlc")));
					map.put(COL_PLATELETS, cursor.getString(cursor
							.getColumnIndex(COL_PLATELETS)));
					map.put("urea", cursor.getString(cursor
							.getColumnIndex("urea")));
					map.put("serum", cursor.getString(cursor
							.getColumnIndex("serum")));
					map.put("creatinine_clearence_rate", cursor.getString(cursor
							.getColumnIndex("creatinine_clearence_rate")));
					map.put("total_protein", cursor.getString(cursor
							.getColumnIndex("total_protein")));
					map.put("bilirubin", cursor.getString(cursor
							.getColumnIndex("bilirubin")));
					map.put("albumine", cursor.getString(cursor
							.getColumnIndex("albumine")));
					map.put("sgot", cursor.getString(cursor
							.getColumnIndex("sgot")));
					map.put("sgpt", cursor.getString(cursor
							.getColumnIndex("sgpt")));
					// tmp keeps the query's newest-first order, which fixes which row ends up
					// under each numbered key.
					tmp.add(map);
					cursor.moveToNext();
				}

				// ***************************Weight **************************
				ArrayList<String> lWeight = new ArrayList<String>();
				// Index 0 holds the label, so the value from row n of tmp lands at index n + 1.
				lWeight.add("Weight (Kg)");
				for (int i = 0; i < tmp.size(); i++) {
					// Appending "" turns a null column into the text "null" instead of a null
					// entry.
					lWeight.add(tmp.get(i).get("weight") + "");
				}

				map = new HashMap<String, String>();
				try {
					// With fewer than six rows, the first get past the end throws and is caught
					// here. Example: 3 rows give lWeight 4 entries, so the map keeps "name", "1",
					// "2" and "3" and is still added.
					map.put("name", lWeight.get(0) + "");
					map.put("1", lWeight.get(1));
					map.put("2", lWeight.get(2));

					map.put("3", lWeight.get(3));
					map.put("4", lWeight.get(4));
					map.put("5", lWeight.get(5));
					map.put("6", lWeight.get(6));

				} catch (Exception e) {

					e.printStackTrace();
				}

				listmain.add(map);

				// *************************** CD4 **************************
				ArrayList<String> lCD4 = new ArrayList<String>();
				lCD4.add("CD4 (Cells/\u00B5L)");
				for (int i = 0; i < tmp.size(); i++) {
					lCD4.add(tmp.get(i).get("cd4") + "");
				}
				map = new HashMap<String, String>();
				try {
					map.put("name", lCD4.get(0) + "");
					map.put("1", lCD4.get(1));
					map.put("2", lCD4.get(2));
					map.put("3", lCD4.get(3));

					map.put("4", lCD4.get(4));
					map.put("5", lCD4.get(5));
					map.put("6", lCD4.get(6));
				} catch (Exception e) {
					e.printStackTrace();
				}
				listmain.add(map);

				// *************************** HEMOGLOBIN **************************
				ArrayList<String> lHEMOGLOBIN = new ArrayList<String>();
				lHEMOGLOBIN.add("Hemoglobin (gm/dL)");
				for (int i = 0; i < tmp.size(); i++) {
					lHEMOGLOBIN.add(tmp.get(i).get("hemoglobin") + "");
				}
				map = new HashMap<String, String>();
				try {

					map.put("name", lHEMOGLOBIN.get(0) + "");
					map.put("1", lHEMOGLOBIN.get(1));
					map.put("2", lHEMOGLOBIN.get(2));
					map.put("3", lHEMOGLOBIN.get(3));

					map.put("4", lHEMOGLOBIN.get(4));
					map.put("5", lHEMOGLOBIN.get(5));
					map.put("6", lHEMOGLOBIN.get(6));
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
				}
				listmain.add(map);

				// *************************** TLC **************************
				ArrayList<String> lTLC = new ArrayList<String>();
				lTLC.add("TLC");
				for (int i = 0; i < tmp.size(); i++) {
					lTLC.add(tmp.get(i).get("tlc") + "");
				}
				map = new HashMap<String, String>();
				try {
					map.put("name", lTLC.get(0) + "");
					map.put("1", lTLC.get(1));
					map.put("2", lTLC.get(2));
					map.put("3", lTLC.get(3));

					map.put("4", lTLC.get(4));
					map.put("5", lTLC.get(5));
					map.put("6", lTLC.get(6));
				} catch (Exception e) {
					e.printStackTrace();
				}
				listmain.add(map);

				// *************************** PLATELETS **************************
				ArrayList<String> lPLATELETS = new ArrayList<String>();
				// Same label text as the Platelets branch in getReportToEdit.
				lPLATELETS.add("Platelets (Lakhs/\u00B5L)");
				for (int i = 0; i < tmp.size(); i++) {
					lPLATELETS.add(tmp.get(i).get(COL_PLATELETS) + "");
				}
				map = new HashMap<String, String>();
				try {
					map.put("name", lPLATELETS.get(0) + "");
					map.put("1", lPLATELETS.get(1));
					map.put("2", lPLATELETS.get(2));
					map.put("3", lPLATELETS.get(3));

					map.put("4", lPLATELETS.get(4));
					map.put("5", lPLATELETS.get(5));
					map.put("6", lPLATELETS.get(6));
				} catch (Exception e) {
					e.printStackTrace();
				}
				listmain.add(map);

				// *************************** UREA **************************
				ArrayList<String> lUREA = new ArrayList<String>();
				lUREA.add("Urea");
				for (int i = 0; i < tmp.size(); i++) {
					lUREA.add(tmp.get(i).get("urea") + "");
				}
				map = new HashMap<String, String>();
				try {
					map.put("name", lUREA.get(0) + "");
					map.put("1", lUREA.get(1));
					map.put("2", lUREA.get(2));
					map.put("3", lUREA.get(3));

					map.put("4", lUREA.get(4));
					map.put("5", lUREA.get(5));
					map.put("6", lUREA.get(6));
				} catch (Exception e) {
					e.printStackTrace();
				}
				listmain.add(map);

				// *************************** SERUM **************************
				ArrayList<String> lSERUM = new ArrayList<String>();
				// This row reads the serum column; the label must stay equal to the one
				// getReportToEdit tests for COL_SERUM.
				lSERUM.add("Serum Creatinine");
				for (int i = 0; i < tmp.size(); i++) {
					lSERUM.add(tmp.get(i).get("serum") + "");
				}
				map = new HashMap<String, String>();
				try {
					map.put("name", lSERUM.get(0) + "");
					map.put("1", lSERUM.get(1));
					map.put("2", lSERUM.get(2));
					map.put("3", lSERUM.get(3));

					map.put("4", lSERUM.get(4));
					map.put("5", lSERUM.get(5));
					map.put("6", lSERUM.get(6));
				} catch (Exception e) {
					e.printStackTrace();
				}
				listmain.add(map);

				// ***************************Total protein **************************
				ArrayList<String> lTOTAL_PROTEIN = new ArrayList<String>();
				lTOTAL_PROTEIN.add("Total protein");
				for (int i = 0; i < tmp.size(); i++) {
					lTOTAL_PROTEIN.add(tmp.get(i).get("total_protein") + "");
				}

				map = new HashMap<String, String>();
				try {
					map.put("name", lTOTAL_PROTEIN.get(0) + "");
					map.put("1", lTOTAL_PROTEIN.get(1));
					map.put("2", lTOTAL_PROTEIN.get(2));
					map.put("3", lTOTAL_PROTEIN.get(3));

					map.put("4", lTOTAL_PROTEIN.get(4));
					map.put("5", lTOTAL_PROTEIN.get(5));
					map.put("6", lTOTAL_PROTEIN.get(6));
				} catch (Exception e) {
					e.printStackTrace();
				}
				listmain.add(map);

				// *************************** BILIRUBIN **************************
				ArrayList<String> lBILIRUBIN = new ArrayList<String>();
				lBILIRUBIN.add("Bilirubin (mg/dL)");
				for (int i = 0; i < tmp.size(); i++) {
					lBILIRUBIN.add(tmp.get(i).get("bilirubin") + "");
				}
				map = new HashMap<String, String>();
				try {
					map.put("name", lBILIRUBIN.get(0) + "");
					map.put("1", lBILIRUBIN.get(1));
					map.put("2", lBILIRUBIN.get(2));
					map.put("3", lBILIRUBIN.get(3));

					map.put("4", lBILIRUBIN.get(4));
					map.put("5", lBILIRUBIN.get(5));
					map.put("6", lBILIRUBIN.get(6));
				} catch (Exception e) {
					e.printStackTrace();
				}
				listmain.add(map);

				// *************************** ALBUMINE **************************
				ArrayList<String> lALBUMINE = new ArrayList<String>();
				lALBUMINE.add("Albumin (g/dL)");
				for (int i = 0; i < tmp.size(); i++) {
					lALBUMINE.add(tmp.get(i).get("albumine") + "");
				}
				map = new HashMap<String, String>();
				try {
					map.put("name", lALBUMINE.get(0) + "");
					map.put("1", lALBUMINE.get(1));
					map.put("2", lALBUMINE.get(2));
					map.put("3", lALBUMINE.get(3));

					map.put("4", lALBUMINE.get(4));
					map.put("5", lALBUMINE.get(5));
					map.put("6", lALBUMINE.get(6));
				} catch (Exception e) {
					e.printStackTrace();
				}
				listmain.add(map);

				// *************************** SGOT **************************
				ArrayList<String> lSGOT = new ArrayList<String>();
				lSGOT.add("SGOT or AST (U/L)");
				for (int i = 0; i < tmp.size(); i++) {
					lSGOT.add(tmp.get(i).get("sgot") + "");
				}
				map = new HashMap<String, String>();
				try {
					map.put("name", lSGOT.get(0) + "");
					map.put("1", lSGOT.get(1));
					map.put("2", lSGOT.get(2));
					map.put("3", lSGOT.get(3));

					map.put("4", lSGOT.get(4));
					map.put("5", lSGOT.get(5));
					map.put("6", lSGOT.get(6));
				} catch (Exception e) {
					e.printStackTrace();
				}
				listmain.add(map);

				// *************************** SGPT **************************
				ArrayList<String> lSGPT = new ArrayList<String>();
				lSGPT.add("SGPT or ALT (U/L)");
				for (int i = 0; i < tmp.size(); i++) {
					lSGPT.add(tmp.get(i).get("sgpt") + "");
				}
				map = new HashMap<String, String>();
				try {
					map.put("name", lSGPT.get(0) + "");
					map.put("1", lSGPT.get(1));
					map.put("2", lSGPT.get(2));
					map.put("3", lSGPT.get(3));

					map.put("4", lSGPT.get(4));
					map.put("5", lSGPT.get(5));
					map.put("6", lSGPT.get(6));
				} catch (Exception e) {
					e.printStackTrace();
				}
				listmain.add(map);

				// Returns early from inside the try; the finally block still closes the cursor.
				return listmain;
			}

		} catch (Exception e) {
			// Any failure here is printed and swallowed, and whatever maps were already added are
			// returned.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return listmain;
	}

	/**
	 * Month keys of the six rows with the highest _id, newest first, in the same order as the "1"
	 * to "6" keys of getMonthlyReport.
	 */
	public ArrayList<String> getMonths() {

		checkIfOpen();
		String strQuery = "select " + COL_MONTH_YR + " FROM " + TBL_NAME
				+ " ORDER BY " + COL_ID + " DESC LIMIT 6 ";// limit 6

		ArrayList<String> alist = new ArrayList<String>();
		Cursor cursor = db.rawQuery(strQuery, null);

		cursor.moveToFirst();
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				Log.i("cv fetched items  --id->>", "->>>"
						+ cursor.getString(cursor.getColumnIndex(COL_MONTH_YR)));
				// getString gives null for a null month_yr, and that null is added to the list as
				// is.
				alist.add(cursor.getString(cursor.getColumnIndex(COL_MONTH_YR)));
				cursor.moveToNext();
			}
			cursor.close();
			return alist;
		}

		cursor.close();
		return alist;
	}

	/**
	 * ASC LIMIT 6 gives the six rows with the lowest _id, oldest first, so once more than six rows
	 * exist this is not the newest six reversed.
	 */
	public ArrayList<String> getMonthsAsc() {

		checkIfOpen();
		String strQuery = "select " + COL_MONTH_YR + " FROM " + TBL_NAME
				+ " ORDER BY " + COL_ID + " ASC LIMIT 6 ";// limit 6

		ArrayList<String> alist = new ArrayList<String>();
		Cursor cursor = db.rawQuery(strQuery, null);

		cursor.moveToFirst();
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				Log.i("cv fetched items  --id->>", "->>>"
						+ cursor.getString(cursor.getColumnIndex(COL_MONTH_YR)));
				alist.add(cursor.getString(cursor.getColumnIndex(COL_MONTH_YR)));
				cursor.moveToNext();
			}
			cursor.close();
			return alist;
		}

		cursor.close();
		return alist;
	}

	/**
	 * report_name must equal one of the twelve labels built in getMonthlyReport, ignoring case; it
	 * chooses which column to pair with month_yr. A label that matches none leaves cursor null and
	 * the call on it below throws NullPointerException. Returns month/value maps for the six
	 * newest rows, newest first.
	 */
	public ArrayList<Map<String, String>> getReportToEdit(String report_name) {

		checkIfOpen();
		Cursor cursor = null;

		if (report_name.equalsIgnoreCase("Weight (Kg)")) {
			cursor = db.rawQuery("select " + ModelMonthlyReport.COL_MONTH_YR
					+ "," + ModelMonthlyReport.COL_WEIGHT + " FROM "
					+ ModelMonthlyReport.TBL_NAME + " ORDER BY "
					+ ModelMonthlyReport.COL_ID + " DESC LIMIT 6 ", null);
		} else if (report_name.equalsIgnoreCase("CD4 (Cells/\u00B5L)")) {
			cursor = db.rawQuery("select " + ModelMonthlyReport.COL_MONTH_YR
					+ "," + ModelMonthlyReport.COL_CD4 + " FROM "
					+ ModelMonthlyReport.TBL_NAME + " ORDER BY "
					+ ModelMonthlyReport.COL_ID + " DESC LIMIT 6 ", null);
		} else if (report_name.equalsIgnoreCase("Hemoglobin (gm/dL)")) {
			cursor = db.rawQuery("select " + ModelMonthlyReport.COL_MONTH_YR
					+ "," + ModelMonthlyReport.COL_HEMOGLOBIN + " FROM "
					+ ModelMonthlyReport.TBL_NAME + " ORDER BY "
					+ ModelMonthlyReport.COL_ID + " DESC LIMIT 6 ", null);
		} else if (report_name.equalsIgnoreCase("TLC")) {
			cursor = db.rawQuery("select " + ModelMonthlyReport.COL_MONTH_YR
					+ "," + ModelMonthlyReport.COL_TLC + " FROM "
					+ ModelMonthlyReport.TBL_NAME + " ORDER BY "
					+ ModelMonthlyReport.COL_ID + " DESC LIMIT 6 ", null);
		} else if (report_name.equalsIgnoreCase("Platelets (Lakhs/\u00B5L)")) {
			cursor = db.rawQuery("select " + ModelMonthlyReport.COL_MONTH_YR
					+ "," + ModelMonthlyReport.COL_PLATELETS + " FROM "
					+ ModelMonthlyReport.TBL_NAME + " ORDER BY "
					+ ModelMonthlyReport.COL_ID + " DESC LIMIT 6 ", null);
		} else if (report_name.equalsIgnoreCase("Urea")) {
			cursor = db.rawQuery("select " + ModelMonthlyReport.COL_MONTH_YR
					+ "," + ModelMonthlyReport.COL_UREA + " FROM "
					+ ModelMonthlyReport.TBL_NAME + " ORDER BY "
					+ ModelMonthlyReport.COL_ID + " DESC LIMIT 6 ", null);
		} else if (report_name.equalsIgnoreCase("Serum Creatinine")) {
			cursor = db.rawQuery("select " + ModelMonthlyReport.COL_MONTH_YR
					+ "," + ModelMonthlyReport.COL_SERUM + " FROM "
					+ ModelMonthlyReport.TBL_NAME + " ORDER BY "
					+ ModelMonthlyReport.COL_ID + " DESC LIMIT 6 ", null);
		} else if (report_name.equalsIgnoreCase("Total protein")) {
			cursor = db.rawQuery("select " + ModelMonthlyReport.COL_MONTH_YR
					+ "," + ModelMonthlyReport.COL_TOTAL_PROTEIN + " FROM "
					+ ModelMonthlyReport.TBL_NAME + " ORDER BY "
					+ ModelMonthlyReport.COL_ID + " DESC LIMIT 6 ", null);
		} else if (report_name.equalsIgnoreCase("Bilirubin (mg/dL)")) {
			cursor = db.rawQuery("select " + ModelMonthlyReport.COL_MONTH_YR
					+ "," + ModelMonthlyReport.COL_BILIRUBIN + " FROM "
					+ ModelMonthlyReport.TBL_NAME + " ORDER BY "
					+ ModelMonthlyReport.COL_ID + " DESC LIMIT 6 ", null);
		} else if (report_name.equalsIgnoreCase("Albumin (g/dL)")) {
			cursor = db.rawQuery("select " + ModelMonthlyReport.COL_MONTH_YR
					+ "," + ModelMonthlyReport.COL_ALBUMINE + " FROM "
					+ ModelMonthlyReport.TBL_NAME + " ORDER BY "
					+ ModelMonthlyReport.COL_ID + " DESC LIMIT 6 ", null);
		} else if (report_name.equalsIgnoreCase("SGOT or AST (U/L)")) {
			cursor = db.rawQuery("select " + ModelMonthlyReport.COL_MONTH_YR
					+ "," + ModelMonthlyReport.COL_SGOT + " FROM "
					+ ModelMonthlyReport.TBL_NAME + " ORDER BY "
					+ ModelMonthlyReport.COL_ID + " DESC LIMIT 6 ", null);
		} else if (report_name.equalsIgnoreCase("SGPT or ALT (U/L)")) {
			cursor = db.rawQuery("select " + ModelMonthlyReport.COL_MONTH_YR
					+ "," + ModelMonthlyReport.COL_SGPT + " FROM "
					+ ModelMonthlyReport.TBL_NAME + " ORDER BY "
					+ ModelMonthlyReport.COL_ID + " DESC LIMIT 6 ", null);
		}

		Map<String, String> mMaptmp;
		ArrayList<Map<String, String>> alist = new ArrayList<Map<String, String>>();
		cursor.moveToFirst();
		if (cursor.moveToFirst()) {

			Log.i("-cursor--->", "" + cursor.getCount());

			while (!cursor.isAfterLast()) {
				mMaptmp = new HashMap<String, String>();

				// Columns are read by position: 0 is month_yr and 1 is the chosen measurement, in
				// select order. Prefixing "" turns null into "null".
				mMaptmp.put("month", "" + cursor.getString(0));
				mMaptmp.put("value", "" + cursor.getString(1));
				alist.add(mMaptmp);
				cursor.moveToNext();
			}
			cursor.close();
			return alist;

		}

		cursor.close();
		return alist;
	}

	/**
	 * cd4 values of the six rows with the lowest _id, oldest first, in the same row order as
	 * getMonthsAsc, so the two lists line up by index.
	 */
	public ArrayList<String> getCD4Count() {

		checkIfOpen();
		String strQuery = "select " + COL_CD4 + " FROM " + TBL_NAME
				+ " ORDER BY " + COL_ID + " ASC LIMIT 6 ";// limit 6

		ArrayList<String> alist = new ArrayList<String>();
		Cursor cursor = db.rawQuery(strQuery, null);

		cursor.moveToFirst();
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				Log.i("cv fetched items  --COL_CD4->>",
						"->>>" + cursor.getString(cursor.getColumnIndex(COL_CD4)));
				alist.add(cursor.getString(cursor.getColumnIndex(COL_CD4)));
				cursor.moveToNext();
			}
			cursor.close();
			return alist;
		}

		cursor.close();
		return alist;
	}

	/**
	 * Reopens through open() when there is no handle or it has been closed; every data method
	 * calls this before touching db.
	 */
	private void checkIfOpen() {
		if (db != null) {
			if (db.isOpen() == false) {
				open();
			}
		} else {
			open();
		}
	}

	/*
	 * Deletes the reports of the months six and seven months back.
	 */
	public void deleteExpiredReport() {
		// Builds each month key by formatting a date as yyyy-MM-dd, splitting on "-" and keeping
		// the first two parts, which gives the yyyy-MM form month_yr is compared against.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c1 = Calendar.getInstance();
		// Calendar.add moves back across a year boundary when needed, so the key carries the right
		// year.
		c1.add(Calendar.MONTH, -6);

		String ss5 = sdf.format(c1.getTime());

		String aa5[] = ss5.split("-");
		String dt5 = aa5[0] + "-" + aa5[1];
		Log.i("------>>", "dt 5 " + dt5);

		Calendar c11 = Calendar.getInstance();
		// A second Calendar is used so this offset counts from now and not from the first result.
		c11.add(Calendar.MONTH, -7);

		String ss51 = sdf.format(c11.getTime());

		String aa51[] = ss51.split("-");
		String dt51 = aa51[0] + "-" + aa51[1];
		Log.i("------>>", "dt 51 " + dt51);

		try {
			checkIfOpen();

			// Only rows whose month_yr equals one of the two keys are deleted; rows older than
			// seven months or with other formats are kept. The keys come from the formatter and
			// are written into the where clause with an empty argument array.
			db.delete(TBL_NAME, COL_MONTH_YR + " = '" + dt5 + "' OR "
					+ COL_MONTH_YR + " = '" + dt51 + "'", new String[] {});
			Log.i("deleted---->>" + dt5, "--->>" + dt5);
		} catch (Exception e) {
			// A database error is printed and not passed on, so callers cannot tell whether rows
			// were deleted.
			e.printStackTrace();
		}

	}
}
