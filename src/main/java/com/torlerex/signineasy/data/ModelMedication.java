/*
 * Stores medication schedules in the tbl_Medication SQLite table and reads them back as maps keyed
 * by the column-name constants. Each operation that touches the database first calls checkIfOpen,
 * which gets a writable database from the helper on demand, so callers can skip open(). After
 * close() shuts the helper, the next operation reopens it. Update, delete and lookup all find rows
 * by their name column. getTodays expands each row into one entry per dose time according to its
 * frequency, turns each time into a sortable number with timeConversion, and orders the list with
 * MapComparator.
 */
package com.torlerex.signineasy.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class ModelMedication {
    /**
     * Set lazily by open(); it stays null until the first database call.
     */
    private SQLiteDatabase db;

    public static final String TBL_NAME = "tbl_Medication";
    public static final String COL_ID = "_id";
    /**
     * insert fills this with the text "123" followed by the name, so two rows with the same name
     * get the same value.
     */
    public static final String COL_MED_ID = "med_id";
    public static final String COL_NAME = "name";
    public static final String COL_TYPE = "type";
    public static final String COL_DOSE = "dose";
    public static final String COL_STARTDATE = "startime";
    public static final String COL_ENDDATE = "endtime";
    public static final String COL_REMINDER = "reminder";
    /**
     * getTodays acts only on the values once, twice and thrice, ignoring case.
     */
    public static final String COL_FREQUENCE = "frequency";
    /**
     * getTodays expects each time in the hh:mm a form that timeConversion parses, such as "08:00
     * AM".
     */
    public static final String COL_TIME1 = "time1";
    public static final String COL_TIME2 = "time2";
    public static final String COL_TIME3 = "time3";
    public static final String COL_MTYPE = "mtype";


    private IceDBHelper mHelper; // the SQLiteOpenHelper object

    public final String TAG = "MODEL_ARTICLE";

    public ModelMedication(Context ctx) {
        mHelper = IceDBHelper.getInstance(ctx);
    }

    /* Open the database */
    public void open() throws SQLException {
        // A handle left closed by an earlier close() is replaced as well; an open handle is kept
        // as it is.
        if (db == null) {
            db = mHelper.getWritableDatabase();
        } else if (!db.isOpen()) {
            db = mHelper.getWritableDatabase();
        }
    }

    /* Close the database */
    public void close() {
        // Closing the helper closes the database it handed out, so db.isOpen() becomes false and
        // checkIfOpen reopens it on the next call.
        mHelper.close();
    }

    // insert a medication row in DB
    public boolean insert(String name, String startdate, String enddate, String reminder, String type, String dose, String freq, String time1, String time2, String time3, String mtype) {
        // Stays 0 if anything in the try block throws, and the return turns that into false.
        long result = 0;
        try {
            Log.i("---insert-article>>>>", "----->>");
            checkIfOpen();
            ContentValues cv = new ContentValues();
            cv.put(COL_MED_ID, "123" + name);
            cv.put(COL_TYPE, type);
            cv.put(COL_DOSE, dose);
            cv.put(COL_STARTDATE, startdate);
            cv.put(COL_ENDDATE, enddate);
            cv.put(COL_REMINDER, reminder);
            cv.put(COL_NAME, name);
            cv.put(COL_FREQUENCE, freq);
            cv.put(COL_TIME1, time1);
            cv.put(COL_TIME2, time2);
            cv.put(COL_TIME3, time3);
            cv.put(COL_MTYPE, mtype);


            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
            result = db.insert(TBL_NAME, null, cv);
            Log.i("---insert-article-==->>>>", "----->>" + name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gives true only for a real row id: both -1 (insert failed) and 0 (an exception was
        // thrown) give false.
        return result != 0 ? result != -1 : false;
    }

    /**
     * Renames every row whose name equals name and overwrites its three dose times. Frequency,
     * dose and dates are left as they were. When no row matches, nothing changes and no error is
     * raised.
     */
    public void updateMedication(String namenew, String name, String t1, String t2, String t3) {
        checkIfOpen();
        ContentValues cv = new ContentValues();
        cv.put(COL_NAME, namenew);
        cv.put(COL_TIME1, t1);
        cv.put(COL_TIME2, t2);
        cv.put(COL_TIME3, t3);
        db.update(TBL_NAME, cv, "name = ?", new String[]{String.valueOf(name)});
        Log.i("====> Updated istaken ", "table" + name);

    }

    /**
     * Returns true as soon as the cursor has a first row, that is, when at least one row carries
     * this name.
     */
    public boolean isMedicationExist(String name) {
        String sql = "select * FROM " + TBL_NAME + " WHERE " + COL_NAME + " = ?";
        checkIfOpen();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(name)});
        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }


    public void removeAllRecords() {
        checkIfOpen();
        // A null where clause deletes every row in the table.
        db.delete(TBL_NAME, null, null);
    }

    /**
     * Deletes all rows with this name. Any exception is printed and swallowed, so callers get no
     * sign of a failure.
     */
    public void delete(String name) {
        try {
            checkIfOpen();
            db.delete(TBL_NAME, COL_NAME + "=?", new String[]{String.valueOf(name)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one map per row, keyed by the COL_ constants; the _id column is not copied. An empty
     * table gives an empty list.
     */
    public ArrayList<Map<String, String>> getMedicationList() {
        checkIfOpen();
        String query = "select * from " + TBL_NAME;
        Cursor cursor = db.rawQuery(query, null); // using a rawQuery
        Log.i("cursor count", "cv fetched items  --id->>" + cursor.getCount());
        Map<String, String> medication;
        ArrayList<Map<String, String>> tmp = new ArrayList<Map<String, String>>();
        cursor.moveToFirst();

        // moveToFirst returns false on an empty result, so the loop is skipped.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                medication = new HashMap<String, String>();
                medication.put(COL_MED_ID, cursor.getString(cursor.getColumnIndex(COL_MED_ID)));
                medication.put(COL_TYPE, cursor.getString(cursor.getColumnIndex(COL_TYPE)));
                medication.put(COL_DOSE, cursor.getString(cursor.getColumnIndex(COL_DOSE)));
                medication.put(COL_STARTDATE, cursor.getString(cursor.getColumnIndex(COL_STARTDATE)));
                medication.put(COL_ENDDATE, cursor.getString(cursor.getColumnIndex(COL_ENDDATE)));
                medication.put(COL_REMINDER, cursor.getString(cursor.getColumnIndex(COL_REMINDER)));
                medication.put(COL_NAME, cursor.getString(cursor.getColumnIndex(COL_NAME)));
                medication.put(COL_FREQUENCE, cursor.getString(cursor.getColumnIndex(COL_FREQUENCE)));
                medication.put(COL_TIME1, cursor.getString(cursor.getColumnIndex(COL_TIME1)));
                medication.put(COL_TIME2, cursor.getString(cursor.getColumnIndex(COL_TIME2)));
                medication.put(COL_TIME3, cursor.getString(cursor.getColumnIndex(COL_TIME3)));
                medication.put(COL_MTYPE, cursor.getString(cursor.getColumnIndex(COL_MTYPE)));

                // adding map to list
                tmp.add(medication);
                Log.i("cv fetched items  --id->>" + cursor.getString(cursor.getColumnIndex(COL_TYPE)), "->>>" + cursor.getString(cursor.getColumnIndex(COL_TYPE)));
                // The loop's only exit is isAfterLast, so without this step it would never end.
                cursor.moveToNext();

            }

        }
        cursor.close();
        return tmp;
    }

    /**
     * Reads only the first matching row. When no row matches, the returned map is empty, not null.
     */
    public Map<String, String> getMedication(String name) {
        checkIfOpen();

        String sql = "select * FROM " + TBL_NAME + " WHERE " + COL_NAME + " = ?";

        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(name)}); // using a rawQuery
        cursor.moveToFirst();
        Map<String, String> medication = new HashMap<String, String>();
        if (cursor.moveToFirst()) {
            medication.put(COL_MED_ID, cursor.getString(cursor.getColumnIndex(COL_MED_ID)));
            medication.put(COL_TYPE, cursor.getString(cursor.getColumnIndex(COL_TYPE)));
            medication.put(COL_DOSE, cursor.getString(cursor.getColumnIndex(COL_DOSE)));
            medication.put(COL_STARTDATE, cursor.getString(cursor.getColumnIndex(COL_STARTDATE)));
            medication.put(COL_ENDDATE, cursor.getString(cursor.getColumnIndex(COL_ENDDATE)));
            medication.put(COL_REMINDER, cursor.getString(cursor.getColumnIndex(COL_REMINDER)));
            medication.put(COL_NAME, cursor.getString(cursor.getColumnIndex(COL_NAME)));
            medication.put(COL_FREQUENCE, cursor.getString(cursor.getColumnIndex(COL_FREQUENCE)));
            medication.put(COL_TIME1, cursor.getString(cursor.getColumnIndex(COL_TIME1)));
            medication.put(COL_TIME2, cursor.getString(cursor.getColumnIndex(COL_TIME2)));
            medication.put(COL_TIME3, cursor.getString(cursor.getColumnIndex(COL_TIME3)));
            medication.put(COL_MTYPE, cursor.getString(cursor.getColumnIndex(COL_MTYPE)));

            Log.i("cv fetched items  --id->>" + cursor.getString(cursor.getColumnIndex(COL_TYPE)), "->>>" + cursor.getString(cursor.getColumnIndex(COL_TYPE)));

        }
        cursor.close();
        return medication;
    }

    /**
     * Returns the type of the first row with this name, or an empty string when no row matches.
     */
    public String getpilltype(String name) {
        checkIfOpen();

        String sql = "select " + COL_TYPE + " FROM " + TBL_NAME + " WHERE " + COL_NAME + " = ?";

        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(name)}); // using a rawQuery
        cursor.moveToFirst();
        String type = "";
        if (cursor.moveToFirst()) {

            type = cursor.getString(cursor.getColumnIndex(COL_TYPE));
            Log.i("cv fetched items  --id->>" + cursor.getString(cursor.getColumnIndex(COL_TYPE)), "->>>" + cursor.getString(cursor.getColumnIndex(COL_TYPE)));

        }
        cursor.close();
        return type;
    }

    /**
     * Builds one entry per scheduled dose, not per row: once adds time1, twice adds time1 and
     * time2, thrice adds all three, and any other frequency adds nothing. Each entry holds med_id,
     * dose, name and type, plus the raw time under "time" and timeConversion's result as text
     * under "longtime". Example: a thrice row with times 08:00 AM, 02:00 PM and 08:00 PM yields
     * three entries with longtime 9000, 30600 and 52200.
     */
    public ArrayList<Map<String, String>> getTodays() {
        checkIfOpen();
        String query = "select * from " + TBL_NAME;
        Cursor cursor = db.rawQuery(query, null); // using a rawQuery
        Log.i("cursor count", "cv fetched items  --id->>" + cursor.getCount());
        Map<String, String> medication;
        ArrayList<Map<String, String>> tmp = new ArrayList<Map<String, String>>();
        cursor.moveToFirst();

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // equalsIgnoreCase lets "ONCE" or "Once" match as well.
                if (cursor.getString(cursor.getColumnIndex(COL_FREQUENCE)).equalsIgnoreCase("once")) {
                    medication = new HashMap<String, String>();
                    medication.put(COL_MED_ID, cursor.getString(cursor.getColumnIndex(COL_MED_ID)));
                    medication.put(COL_DOSE, cursor.getString(cursor.getColumnIndex(COL_DOSE)));
                    medication.put(COL_NAME, cursor.getString(cursor.getColumnIndex(COL_NAME)));
                    // The value goes under "time" rather than time1, so every entry exposes its
                    // dose time under the same key.
                    medication.put("time", cursor.getString(cursor.getColumnIndex(COL_TIME1)));
                    medication.put(COL_TYPE, cursor.getString(cursor.getColumnIndex(COL_TYPE)));
                    long longtime = timeConversion(cursor.getString(cursor.getColumnIndex(COL_TIME1)));
                    medication.put("longtime", longtime + "");
                    Log.i("---->", "inserted in list -->>" + timeConversion(cursor.getString(cursor.getColumnIndex(COL_TIME1))));
                    // adding map to list
                    tmp.add(medication);
                } else if (cursor.getString(cursor.getColumnIndex(COL_FREQUENCE)).equalsIgnoreCase("twice")) {
                    medication = new HashMap<String, String>();
                    medication.put(COL_MED_ID, cursor.getString(cursor.getColumnIndex(COL_MED_ID)));
                    medication.put(COL_DOSE, cursor.getString(cursor.getColumnIndex(COL_DOSE)));
                    medication.put(COL_NAME, cursor.getString(cursor.getColumnIndex(COL_NAME)));
                    medication.put("time", cursor.getString(cursor.getColumnIndex(COL_TIME1)));
                    medication.put(COL_TYPE, cursor.getString(cursor.getColumnIndex(COL_TYPE)));
                    long longtime = timeConversion(cursor.getString(cursor.getColumnIndex(COL_TIME1)));
                    medication.put("longtime", longtime + "");
                    Log.i("---->", "inserted in list -->>" + timeConversion(cursor.getString(cursor.getColumnIndex(COL_TIME1))));
                    // adding map to list
                    tmp.add(medication);


                    // The second dose needs a fresh map; reusing the first would put the same
                    // object in the list twice, holding only the last time.
                    medication = new HashMap<String, String>();
                    medication.put(COL_MED_ID, cursor.getString(cursor.getColumnIndex(COL_MED_ID)));
                    medication.put(COL_DOSE, cursor.getString(cursor.getColumnIndex(COL_DOSE)));
                    medication.put(COL_NAME, cursor.getString(cursor.getColumnIndex(COL_NAME)));
                    medication.put("time", cursor.getString(cursor.getColumnIndex(COL_TIME2)));
                    medication.put(COL_TYPE, cursor.getString(cursor.getColumnIndex(COL_TYPE)));
                    long longtime1 = timeConversion(cursor.getString(cursor.getColumnIndex(COL_TIME2)));
                    medication.put("longtime", longtime1 + "");
                    Log.i("---->", "inserted in list -->>" + timeConversion(cursor.getString(cursor.getColumnIndex(COL_TIME2))));
                    // adding map to list
                    tmp.add(medication);

                } else if (cursor.getString(cursor.getColumnIndex(COL_FREQUENCE)).equalsIgnoreCase("thrice")) {
                    medication = new HashMap<String, String>();
                    medication.put(COL_MED_ID, cursor.getString(cursor.getColumnIndex(COL_MED_ID)));
                    medication.put(COL_DOSE, cursor.getString(cursor.getColumnIndex(COL_DOSE)));
                    medication.put(COL_NAME, cursor.getString(cursor.getColumnIndex(COL_NAME)));
                    medication.put("time", cursor.getString(cursor.getColumnIndex(COL_TIME1)));
                    medication.put(COL_TYPE, cursor.getString(cursor.getColumnIndex(COL_TYPE)));
                    long longtime = timeConversion(cursor.getString(cursor.getColumnIndex(COL_TIME1)));
                    medication.put("longtime", longtime + "");
                    Log.i("---->", "inserted in list -->>" + timeConversion(cursor.getString(cursor.getColumnIndex(COL_TIME1))));
                    // adding map to list
                    tmp.add(medication);


                    medication = new HashMap<String, String>();
                    medication.put(COL_MED_ID, cursor.getString(cursor.getColumnIndex(COL_MED_ID)));
                    medication.put(COL_DOSE, cursor.getString(cursor.getColumnIndex(COL_DOSE)));
                    medication.put(COL_NAME, cursor.getString(cursor.getColumnIndex(COL_NAME)));
                    medication.put("time", cursor.getString(cursor.getColumnIndex(COL_TIME2)));
                    medication.put(COL_TYPE, cursor.getString(cursor.getColumnIndex(COL_TYPE)));
                    long longtime1 = timeConversion(cursor.getString(cursor.getColumnIndex(COL_TIME2)));
                    medication.put("longtime", longtime1 + "");
                    Log.i("---->", "inserted in list -->>" + timeConversion(cursor.getString(cursor.getColumnIndex(COL_TIME2))));
                    // adding map to list
                    tmp.add(medication);


                    medication = new HashMap<String, String>();
                    medication.put(COL_MED_ID, cursor.getString(cursor.getColumnIndex(COL_MED_ID)));
                    medication.put(COL_DOSE, cursor.getString(cursor.getColumnIndex(COL_DOSE)));
                    medication.put(COL_NAME, cursor.getString(cursor.getColumnIndex(COL_NAME)));
                    medication.put("time", cursor.getString(cursor.getColumnIndex(COL_TIME3)));
                    medication.put(COL_TYPE, cursor.getString(cursor.getColumnIndex(COL_TYPE)));
                    long longtime2 = timeConversion(cursor.getString(cursor.getColumnIndex(COL_TIME3)));
                    medication.put("longtime", longtime2 + "");
                    Log.i("---->", "inserted in list -->>" + timeConversion(cursor.getString(cursor.getColumnIndex(COL_TIME3))));
                    // adding map to list
                    tmp.add(medication);

                }
                cursor.moveToNext();

            }

        }
        // Entries are ordered by time of day, their "longtime" seconds compared as numbers.
        Collections.sort(tmp, new MapComparator("longtime"));
        // Only logs the sorted order and leaves the returned list unchanged.
        for (int i = 0; i < tmp.size(); i++) {
            Log.i("---->", "sorted times all--->>" + tmp.get(i).get("time") + "   " + tmp.get(i).get("longtime"));
        }
        // The maps already hold the strings read from the cursor, so closing it after the scan
        // leaves them intact.
        cursor.close();
        return tmp;
    }

    /**
     * Compares one key's values as numbers, so "-16200" (01:00 AM) comes before "9000" (08:00 AM)
     * and "9000" before "52200" (08:00 PM). A map without the key throws.
     */
    class MapComparator implements Comparator<Map<String, String>> {
        /**
         * The value under this key is parsed with Long.valueOf, so a non-numeric value throws
         * NumberFormatException.
         */
        private final String key;

        public MapComparator(String key) {
            this.key = key;
        }

        public int compare(Map<String, String> first,
                           Map<String, String> second) {
            return Long.valueOf(first.get(key)).compareTo(Long.valueOf(second.get(key)));
        }
    }

    /**
     * Parses a clock time such as "08:00 AM" in the GMT+5:30 zone and returns epoch seconds. The
     * pattern has no date, so the parse lands on the epoch day. The result is therefore the
     * seconds since local midnight minus 19800 (5 h 30 min): 08:00 AM gives 28800 - 19800 = 9000.
     */
    public long timeConversion(String time) {

        // A new formatter is made on each call. The AM/PM marker is read in the device's default
        // locale.
        SimpleDateFormat dfm = new SimpleDateFormat("hh:mm a");
        dfm.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
        // Returned as it is when parsing fails, so an unparseable time sorts as 05:30 AM in
        // getTodays.
        long unixtime = 0;

        try {
            Date date = dfm.parse(time);
            unixtime = date.getTime();
            // Converts milliseconds to seconds; the pattern carries no seconds field.
            unixtime = unixtime / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return unixtime;

    }


    /**
     * Compares the longtime values as text, character by character, so "52200" sorts before "9000"
     * and "-16200" sorts before both.
     */
    public Comparator<Map<String, String>> mapComparator = new Comparator<Map<String, String>>() {
        public int compare(Map<String, String> m1, Map<String, String> m2) {
            return m1.get("longtime").compareTo(m2.get("longtime"));

        }
    };

    /**
     * Runs at the start of every method that touches db, so the database opens on first use and
     * reopens after close().
     */
    private void checkIfOpen() {
        if (db == null || !db.isOpen()) {
            open();
        }
    }

}
