/*
 * Creates and opens the app's SQLite database through one shared helper, with four tables:
 * medications, a medication list, pill-taking reports and monthly lab values. The constructor is
 * private, so callers go through getInstance. onCreate runs the four CREATE statements when the
 * database file is first made.
 */
package com.torlerex.signineasy.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class IceDBHelper extends SQLiteOpenHelper {

	private static final int DB_VERSION = 1;
	private static final String DB_NAME = "dbXporience.db";
	/**
	 * IF NOT EXISTS lets each statement run again from onUpgrade without failing on tables that
	 * already exist.
	 */
	private String CREATE_TBL_MEDICATION = "CREATE TABLE IF NOT EXISTS tbl_Medication"
									+ "(_id integer primary key autoincrement, med_id text ,type text ,name text ,dose text,"
									+ "startime text,frequency text,endtime text,time1 text,time2 text,time3 text,mtype text,reminder text);";

	private String CREATE_TBL_MEDICATIONLIST = "CREATE TABLE IF NOT EXISTS tbl_MedicationList"
									+ "(_id integer primary key autoincrement, type text, name text );";

	private String CREATE_TBL_PILLREPORT = "CREATE TABLE IF NOT EXISTS tbl_PillReport"
									+ "(_id integer primary key autoincrement, name text ,date text,time text,med_id text,month_yr text,type text,istaken text);";
	

	private String CREATE_TBL_MONTHLYREPORT = "CREATE TABLE IF NOT EXISTS tbl_monthlyreport"
			+ "(_id integer primary key autoincrement, month_yr text ,weight text,cd4 text,bmi text,hemoglobin text,tlc text,Platelets text,urea text,serum text,creatinine_clearence_rate text"
			+ ",total_protein text,bilirubin text,albumine text"
			+ ",sgot text,sgpt text);";

	private static IceDBHelper mInstance = null;

	/**
	 * Builds the single instance lazily from the application context, so the helper keeps no
	 * reference to the calling activity.
	 */
	public static IceDBHelper getInstance(Context ctx) {

		if (mInstance == null) {
			mInstance = new IceDBHelper(ctx.getApplicationContext());
		}
		return mInstance;
	}

	private IceDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL(CREATE_TBL_MEDICATION);
		db.execSQL(CREATE_TBL_MEDICATIONLIST);
		db.execSQL(CREATE_TBL_PILLREPORT);
		db.execSQL(CREATE_TBL_MONTHLYREPORT);

		Log.i("", "table created   seccesssss");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		Log.w(IceDBHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		// This only reruns onCreate. Existing tables keep their columns and rows, and only missing
		// tables are added.
		onCreate(db);
	}
}
