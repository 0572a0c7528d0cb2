/*
 * Keeps a list of medication names, each tagged with a type, in tbl_MedicationList and returns the
 * names for a given type. It opens its database the same way ModelMedication does: each operation
 * calls checkIfOpen, which gets a writable database from the helper on demand, and close() shuts
 * the helper. Update and delete find rows by name.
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
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class ModelMedicationList {
    private SQLiteDatabase db;

    public static final String TBL_NAME = "tbl_MedicationList";
    public static final String COL_ID = "_id";
    public static final String COL_NAME = "name";
    public static final String COL_TYPE = "type";

    private IceDBHelper mHelper; // the SQLiteOpenHelper object

    public final String TAG = "MODEL_MEDICATIONLIST";

    public ModelMedicationList(Context ctx) {
        mHelper = IceDBHelper.getInstance(ctx);
    }

    /* Open the database */
    public void open() throws SQLException {
        if (db == null) {
            db = mHelper.getWritableDatabase();
        } else if (!db.isOpen()) {
            db = mHelper.getWritableDatabase();
        }
    }

    /* Close the database */
    public void close() {
        mHelper.close();
    }

    // insert a medication name in DB
    public boolean insert(String name, String type) {
        // Stays 0 if an exception is thrown; the return turns both 0 and the failure value -1 into
        // false.
        long result = 0;
        try {
            Log.i("---insert-article>>>>", "----->>");
            checkIfOpen();
            ContentValues cv = new ContentValues();

            cv.put(COL_TYPE, type);
            cv.put(COL_NAME, name);
            result = db.insert(TBL_NAME, null, cv);
            Log.i("---insert-article-==->>>>", "----->>" + name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result != 0 ? result != -1 : false;
    }


    /**
     * Returns true when the table holds at least one row of any type.
     */
    public boolean isExist() {
        String sql = "select * FROM " + TBL_NAME;
        checkIfOpen();
        Cursor cursor = db.rawQuery(sql, null);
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
        db.delete(TBL_NAME, null, null);
    }

    /**
     * Removes every row with this name, whatever its type. Exceptions are printed and swallowed.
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
     * Returns the names of all rows whose type equals the argument, in the order the query yields
     * them. Duplicate names are kept, and no match gives an empty list.
     */
    public List<String> getMedicationList(String type) {
        checkIfOpen();
        String query = "select * from " + TBL_NAME + " WHERE " + COL_TYPE + " = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(type)}); // using a rawQuery
        Log.i("cursor count", "cv fetched items  --id->>" + cursor.getCount());
        String name;
        List<String> tmp = new ArrayList<>();
        cursor.moveToFirst();

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {


                name = cursor.getString(cursor.getColumnIndex(COL_NAME));

                // adding name to list
                tmp.add(name);
                Log.i("cv fetched items  --id->>" + cursor.getString(cursor.getColumnIndex(COL_TYPE)), "->>>" + cursor.getString(cursor.getColumnIndex(COL_TYPE)));
                cursor.moveToNext();

            }

        }
        cursor.close();
        return tmp;
    }

    /**
     * Renames all rows named name, across every type; their type is not changed.
     */
    public void updateMedication(String namenew, String name) {
        checkIfOpen();
        ContentValues cv = new ContentValues();
        cv.put(COL_NAME, namenew);
        db.update(TBL_NAME, cv, "name = ?", new String[]{String.valueOf(name)});
        Log.i("====> Updated istaken ", "table" + name);

    }

    /**
     * Orders maps by the text under one key, ignoring case by lowercasing both sides, so "aspirin"
     * and "Aspirin" compare equal. A map without the key throws NullPointerException.
     */
    class MapComparator implements Comparator<Map<String, String>> {
        private final String key;

        public MapComparator(String key) {
            this.key = key;
        }

        public int compare(Map<String, String> first,
                           Map<String, String> second) {
            String firstValue = first.get(key);
            String secondValue = second.get(key);
            return firstValue.toLowerCase().compareTo(secondValue.toLowerCase());
        }
    }

    /**
     * Performs the same conversion as ModelMedication.timeConversion: seconds since local midnight
     * in GMT+5:30 minus 19800, so "08:00 PM" gives 72000 - 19800 = 52200. A parse error gives 0.
     */
    public long timeConversion(String time) {

        SimpleDateFormat dfm = new SimpleDateFormat("hh:mm a");
        dfm.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
        long unixtime = 0;

        try {
            Date date = dfm.parse(time);
            unixtime = date.getTime();
            unixtime = unixtime / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return unixtime;

    }


    public Comparator<Map<String, String>> mapComparator = new Comparator<Map<String, String>>() {
        public int compare(Map<String, String> m1, Map<String, String> m2) {
            return m1.get("longtime").compareTo(m2.get("longtime"));

        }
    };

    /**
     * Runs before each database access, so a handle that is closed or was never opened gets
     * opened.
     */
    private void checkIfOpen() {
        if (db == null || !db.isOpen()) {
            open();
        }
    }

}
