/*
 * Lets the user rename a stored medication and change its reminder times. onCreate takes the name
 * extra, loads that record into aMap and shows one, two or three time rows according to its
 * frequency. Each time label opens a 24-hour TimePickerDialog seeded from its own Calendar, and
 * updateLabel writes the picked time back as "hh:mm a". On save, editMed checks that the record
 * exists and that the needed times are filled and distinct, writes them to ModelMedication and
 * finishes. Only after that finish does the save handler rename the matching ModelMedicationList
 * entry.
 */
package com.lorvirio.saathi;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.torlerex.signineasy.data.ModelMedication;
import com.torlerex.signineasy.data.ModelMedicationList;
import com.torlerex.signineasy.tools.SharedPrefData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

public class ActivityEditMedication extends CC_BaseActivity {
	private Context mContext = null;
	ModelMedication db;
	String mtype = "";
	String type = "art";
	String name = "";
	String startdate = "";
	String enddate = "";
	String reminder = "0";
	String dose = "1";
	String freq = "once";
	/**
	 * Overwritten from the labels at the start of editMed, so the label text, not these values, is
	 * what gets saved.
	 */
	String time1 = "";
	String time2 = "";
	String time3 = "";
	EditText etName;
	String nameEdit = "";
	String idEdit = "";
	TextView tvt1, tvt2, tvt3;
	/**
	 * These rows hold the first and second times; lldob_holder holds the third and is shown only
	 * for "thrice".
	 */
	LinearLayout LinearLayout05, LinearLayout04;
	private SharedPrefData mySharedPref;
	ModelMedicationList dbList;
	LinearLayout lldob_holder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_medication);
		mContext = getApplicationContext();

		if (mySharedPref == null) {
			mySharedPref = new SharedPrefData(this);
		}
		
		dbList = new ModelMedicationList(mContext);

		mActivity = this;

		db = new ModelMedication(mContext);

		// nameEdit is the key for getMedication, isMedicationExist and both update calls; a
		// missing extra leaves it null, and "" + null puts the text "null" in the field.
		nameEdit = getIntent().getStringExtra("name");
		idEdit = getIntent().getStringExtra("id");

		LinearLayout05 = (LinearLayout) findViewById(R.id.LinearLayout05);
		LinearLayout04 = (LinearLayout) findViewById(R.id.LinearLayout04);
		lldob_holder = (LinearLayout) findViewById(R.id.lldob_holder);

		ImageView imgHome = (ImageView) findViewById(R.id.img_home);
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		imgHome.setVisibility(View.GONE);
		Button btn_save = (Button) findViewById(R.id.btn_save);
		tvt1 = (TextView) findViewById(R.id.TextView06);
		tvt2 = (TextView) findViewById(R.id.TextView05);
		tvt3 = (TextView) findViewById(R.id.lbl_date_of_birth);
		TextView view = (TextView) findViewById(R.id.tvTitle);
		
		etName = (EditText) findViewById(R.id.etName);
		etName.setText("" + nameEdit);
		// aMap must hold a "frequency" value or the next line throws. A value other than once,
		// twice or thrice leaves the rows as the layout defines them, and editMed then saves
		// nothing and shows no toast.
		aMap = db.getMedication(nameEdit);
		if (aMap.get("frequency").equalsIgnoreCase("once")) {
			LinearLayout05.setVisibility(View.VISIBLE);
			LinearLayout04.setVisibility(View.GONE);
			lldob_holder.setVisibility(View.GONE);
			tvt1.setText(aMap.get("time1"));
		} else if (aMap.get("frequency").equalsIgnoreCase("twice")) {
			LinearLayout05.setVisibility(View.VISIBLE);
			LinearLayout04.setVisibility(View.VISIBLE);
			lldob_holder.setVisibility(View.GONE);
			tvt1.setText(aMap.get("time1"));
			tvt2.setText(aMap.get("time2"));
		} else if (aMap.get("frequency").equalsIgnoreCase("thrice")) {
			LinearLayout05.setVisibility(View.VISIBLE);
			LinearLayout04.setVisibility(View.VISIBLE);
			lldob_holder.setVisibility(View.VISIBLE);
			tvt1.setText(aMap.get("time1"));
			tvt2.setText(aMap.get("time2"));
			tvt3.setText(aMap.get("time3"));
		}

		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Each label has its own Calendar, so the three pickers remember their times separately,
		// starting from the current time. The dialog is 24-hour, but the label is 12-hour: picking
		// 14:05 shows "02:05 PM".
		tvt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TimePickerDialog.OnTimeSetListener t = new TimePickerDialog.OnTimeSetListener() {
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

						dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
						dateAndTime.set(Calendar.MINUTE, minute);
						updateLabel("1");
					}
				};
				new TimePickerDialog(ActivityEditMedication.this, t, dateAndTime.get(Calendar.HOUR_OF_DAY), dateAndTime.get(Calendar.MINUTE), true).show();
			}
		});

		tvt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TimePickerDialog.OnTimeSetListener t2 = new TimePickerDialog.OnTimeSetListener() {
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

						dateAndTime2.set(Calendar.HOUR_OF_DAY, hourOfDay);
						dateAndTime2.set(Calendar.MINUTE, minute);
						updateLabel("2");
					}
				};
				new TimePickerDialog(ActivityEditMedication.this, t2, dateAndTime2.get(Calendar.HOUR_OF_DAY), dateAndTime2.get(Calendar.MINUTE), true).show();
			}
		});

		tvt3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TimePickerDialog.OnTimeSetListener t3 = new TimePickerDialog.OnTimeSetListener() {
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

						dateAndTime3.set(Calendar.HOUR_OF_DAY, hourOfDay);
						dateAndTime3.set(Calendar.MINUTE, minute);
						updateLabel("3");
					}
				};
				new TimePickerDialog(ActivityEditMedication.this, t3, dateAndTime3.get(Calendar.HOUR_OF_DAY), dateAndTime3.get(Calendar.MINUTE), true).show();
			}
		});

		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Whitespace-only names are rejected by the trim, but newname keeps the untrimmed
				// text, so " Aspirin " is stored with its spaces.
				if (etName.getText().toString().trim().length() != 0) {
					String newname = etName.getText().toString();
					// The list entry is renamed only once editMed has saved and closed the screen,
					// so a toast that keeps it open leaves both tables under the old name.
					editMed(newname,nameEdit);
					// finish() only requests closing, and isFinishing reports that request, so
					// this is true exactly when editMed reached one of its finish calls.
					if (isFinishing()) {
						dbList.updateMedication(newname, 	nameEdit);
					}
				} else {
					justToast("Enter medication name");
				}
			}
		});
	}
	/**
	 * Uses the default locale, so the AM/PM marker follows the device language. These fields are
	 * set when the object is built, before onCreate runs.
	 */
	SimpleDateFormat fmtDateAndTime = new SimpleDateFormat("hh:mm a");
	Calendar dateAndTime = Calendar.getInstance();
	Calendar dateAndTime2 = Calendar.getInstance();
	Calendar dateAndTime3 = Calendar.getInstance();
	Map<String, String> aMap;

	/**
	 * Times come from the labels, so a time loaded in onCreate and never touched still counts as
	 * chosen. All three times are always passed to the update, even the hidden row's label text
	 * for "once" or "twice".
	 */
	public void editMed(String newname,String nameEdit) {
		time1 = tvt1.getText().toString();
		time2 = tvt2.getText().toString();
		time3 = tvt3.getText().toString();
		Log.i("time1", time1);
		Log.i("time2", time2);
		Log.i("time3", time3);

		// Checked by the old name, since the rename has not been written yet.
		if (db.isMedicationExist(nameEdit) == true) {
			if ((aMap.get("frequency").equalsIgnoreCase("once"))) {
				if (time1.equalsIgnoreCase("")) {
					justToast("Please select time");
				} else {
					// update
					db.updateMedication(newname,nameEdit, time1, time2, time3);
					finish();
				}
			} else if ((aMap.get("frequency").equalsIgnoreCase("twice"))) {
				if (time1.equalsIgnoreCase("") || time2.equalsIgnoreCase("")) {
					justToast("Please select time");
				} else {
					// Compared ignoring case, so "08:00 AM" and "08:00 am" count as the same time,
					// and nothing is saved.
					if (time1.equalsIgnoreCase(time2)) {
						justToast("Time should not be similar");
					} else {
						db.updateMedication(newname,nameEdit, time1, time2, time3);
						finish();
					}
				}
			} else if ((aMap.get("frequency").equalsIgnoreCase("thrice"))) {
				if (time1.equalsIgnoreCase("") || time2.equalsIgnoreCase("") || time3.equalsIgnoreCase("")) {
					justToast("Please select time");
				} else {
					// All three pairs are checked: 08:00 AM, 02:00 PM, 08:00 AM fails on the first
					// and third.
					if (time1.equalsIgnoreCase(time2) || time1.equalsIgnoreCase(time3) || time2.equalsIgnoreCase(time3)) {
						justToast("Time should not be similar");
					} else {
						db.updateMedication(newname,nameEdit, time1, time2, time3);
						finish();
					}
				}
			}
		} else {
			justToast("Medicine does not exist");
		}
	}

	/**
	 * "1" and "2" pick the first two rows; any other value updates the third.
	 */
	private void updateLabel(String tt) {
		Log.i("-->", tt + "");
		if (tt.equalsIgnoreCase("1")) {
			Log.i("1-->", "");
			tvt1.setText(fmtDateAndTime.format(dateAndTime.getTime()));
			time1 = fmtDateAndTime.format(dateAndTime.getTime());
		} else if (tt.equalsIgnoreCase("2")) {
			Log.i("2-->", "");
			tvt2.setText(fmtDateAndTime.format(dateAndTime2.getTime()));
			time2 = fmtDateAndTime.format(dateAndTime2.getTime());
		} else {
			Log.i("3-->", "");
			tvt3.setText(fmtDateAndTime.format(dateAndTime3.getTime()));
			time3 = fmtDateAndTime.format(dateAndTime3.getTime());
		}
	}

	/**
	 * True for anything Double.parseDouble accepts, such as "1.5", "-3" or "1e3". A null argument
	 * throws NullPointerException, which is not caught here.
	 */
	public static boolean isNumeric(String str) {
		boolean ret = true;
		try {
			Double.parseDouble(str);
		} catch (NumberFormatException e) {
			ret = false;
		}
		return ret;
	}
}
