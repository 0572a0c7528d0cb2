/*
 * Builds one medication entry from a form and saves it through ModelMedication, closing the screen
 * on success. Medication names come from the ModelMedicationList table, which is seeded on first
 * use and split into art and other categories. The category radio group swaps which list spinner2
 * shows, and an Other entry lets the user type a new name. Listeners write shared fields (name,
 * mtype, time1 to time3) that addMed later reads together with the radio and checkbox states.
 * Saving runs addMed, which validates and inserts, and the save button treats a finishing activity
 * as success before adding a typed name to the list table.
 */
package com.lorvirio.saathi;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.torlerex.signineasy.data.ModelMedication;
import com.torlerex.signineasy.data.ModelMedicationList;
import com.torlerex.signineasy.tools.SharedPrefData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ActivityAddMedication extends CC_BaseActivity implements AdapterView.OnItemSelectedListener {
	ArrayList<Map<String, String>> mListItemArrayList = new ArrayList<Map<String, String>>();
	ArrayList<Map<String, String>> mListMainList = new ArrayList<Map<String, String>>();
	/**
	 * ll is shown only while Other is picked in spinner2. The other three follow the frequency
	 * group: once shows LinearLayout05, twice adds LinearLayout04, and thrice adds lldob_holder.
	 */
	LinearLayout ll, LinearLayout05, LinearLayout04, lldob_holder;

	EditText etName;
	CheckBox chk;
	/**
	 * db stores saved entries and answers the duplicate-name check; dbList holds the pickable
	 * names for each category.
	 */
	ModelMedication db;
	ModelMedicationList dbList;
	private Context mContext = null;
	RadioButton rdo_art, rdo_other;
	RadioButton rdo_1, rdo_2, rdo_3;
	RadioButton rdo_once, rdo_twice, rdo_thrice;
	private SharedPrefData mySharedPref;
	/**
	 * Holds the text of the spinner22 selection, such as Tablet, and is passed as the last insert
	 * argument; it stays empty until spinner22 reports a selection.
	 */
	String mtype="";
	/**
	 * Each label shows its chosen time and opens the matching time picker when tapped.
	 */
	TextView tvt1, tvt2, tvt3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_medication);

		if (mContext == null) {
			mContext = this.getApplicationContext();
		}
		if (mySharedPref == null) {
			mySharedPref = new SharedPrefData(this);
		}
		dbList = new ModelMedicationList(mContext);
		mActivity = this;
		db = new ModelMedication(mContext);

		ImageView imgHome 		= (ImageView) findViewById(R.id.img_home);
		ImageView img_back 		= (ImageView) findViewById(R.id.img_back);

		ll = (LinearLayout) findViewById(R.id.lldoblder);
		imgHome.setVisibility(View.GONE);

		chk = (CheckBox) findViewById(R.id.checkBox1);

		Button btn_save 		= (Button) findViewById(R.id.btn_save);

		Spinner spinner2 		= (Spinner) findViewById(R.id.spinner2);
		Spinner spinner22 		= (Spinner) findViewById(R.id.spinner22);

		RadioGroup group 		= (RadioGroup) findViewById(R.id.RadioGroup02);
		rdo_art 				= (RadioButton) findViewById(R.id.RadioButton04);
		rdo_other 				= (RadioButton) findViewById(R.id.RadioButton05);

		RadioGroup group1 		= (RadioGroup) findViewById(R.id.RadioGroup01);
		rdo_1 					= (RadioButton) findViewById(R.id.RadioButton01);
		rdo_2 					= (RadioButton) findViewById(R.id.RadioButton02);
		rdo_3 					= (RadioButton) findViewById(R.id.RadioButton03);

		RadioGroup group2 		= (RadioGroup) findViewById(R.id.rdo_gender_group);
		rdo_once 				= (RadioButton) findViewById(R.id.rdo_male);
		rdo_twice 				= (RadioButton) findViewById(R.id.rdo_female);
		rdo_thrice 				= (RadioButton) findViewById(R.id.rdo_other);

		tvt1 					= (TextView) findViewById(R.id.TextView06);
		tvt2 					= (TextView) findViewById(R.id.TextView05);
		tvt3 					= (TextView) findViewById(R.id.lbl_date_of_birth);

		TextView tvTitle 		= (TextView) findViewById(R.id.tvTitle);

		etName 					= (EditText) findViewById(R.id.etName);
		LinearLayout05 			= (LinearLayout) findViewById(R.id.LinearLayout05);
		LinearLayout04 			= (LinearLayout) findViewById(R.id.LinearLayout04);
		lldob_holder 			= (LinearLayout) findViewById(R.id.lldob_holder);
		LinearLayout lltype 	= (LinearLayout) findViewById(R.id.lltype);
		LinearLayout llname 	= (LinearLayout) findViewById(R.id.llname);

		List<String> list = null;
		List<String> list1 = null;

		// On first use the list table is seeded with fourteen art names and one other name. Either
		// way, both categories are then read back and Other is appended last to each list; picking
		// it switches to the typed-name path.
		if (!dbList.isExist()) {
			List<String> mlist = new ArrayList<String>();
			mlist.add("TLE combination");
			mlist.add("ZLN combination");
			mlist.add("ZL combination");
			mlist.add("TL combination");
			mlist.add("Efavirenz");
			mlist.add("Nevirapine");
			mlist.add("Ritonavir");
			mlist.add("Atazanavir");
			mlist.add("Lopinavir");
			mlist.add("LPV/r");
			mlist.add("ATV/r");
			mlist.add("DRV/r");
			mlist.add("RAL");
			mlist.add("DTG");
			for (int i = 0; i < mlist.size(); i++) {
				dbList.insert(mlist.get(i), "art");
			}
			List<String> mlist2 = new ArrayList<String>();
			mlist2.add("Co-trimoxazole");
			for (int i = 0; i < mlist2.size(); i++) {
				dbList.insert(mlist2.get(i), "other");
			}

			list = dbList.getMedicationList("art");
			list.add("Other");

			list1 = dbList.getMedicationList("other");
			list1.add("Other");

		} else {
			list = dbList.getMedicationList("art");
			list.add("Other");

			list1 = dbList.getMedicationList("other");
			list1.add("Other");
		}

		// This is checked before the group listener is attached, so no callback fires; the art
		// adapter set just below matches this default.
		rdo_art.setChecked(true);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);

		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner2.setAdapter(dataAdapter);

		List<String> list2 = new ArrayList<String>();
		list2.add("Tablet");
		list2.add("Capsule");
		list2.add("Syrup");
		list2.add("Cream");

		ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list2);

		dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner22.setAdapter(dataAdapter2);

		// list and list1 are assigned in both branches, so these final copies are what the
		// anonymous listener can capture.
		final List<String> listfinal = list;
		final List<String> listfinal2 = list1;

		// Switching category replaces spinner2's adapter with the other list. Both lists end with
		// Other, so a typed name is possible in either category.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int selectedId = group.getCheckedRadioButtonId();

				if (selectedId == rdo_art.getId()) {
					ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ActivityAddMedication.this, android.R.layout.simple_spinner_item, listfinal);
					dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner2.setAdapter(dataAdapter);
				} else {

					ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ActivityAddMedication.this, android.R.layout.simple_spinner_item, listfinal2);
					dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner2.setAdapter(dataAdapter);
				}

			}
		});

		// These defaults match the field values dose = "1" and freq = "once". The row visibility
		// below is set by hand because the frequency listener is not attached yet.
		rdo_1.setChecked(true);
		rdo_once.setChecked(true);

		LinearLayout05.setVisibility(View.VISIBLE);
		LinearLayout04.setVisibility(View.GONE);
		lldob_holder.setVisibility(View.GONE);

		group2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int selectedId = group.getCheckedRadioButtonId();

				if (selectedId == rdo_once.getId()) {
					LinearLayout05.setVisibility(View.VISIBLE);
					LinearLayout04.setVisibility(View.GONE);
					lldob_holder.setVisibility(View.GONE);
				} else if (selectedId == rdo_twice.getId()) {
					lldob_holder.setVisibility(View.GONE);
					LinearLayout05.setVisibility(View.VISIBLE);
					LinearLayout04.setVisibility(View.VISIBLE);
				} else {
					LinearLayout05.setVisibility(View.VISIBLE);
					LinearLayout04.setVisibility(View.VISIBLE);
					lldob_holder.setVisibility(View.VISIBLE);
				}

			}
		});
		// One handler serves both spinners and tells them apart by view id.
		spinner2.setOnItemSelectedListener(this);
		spinner22.setOnItemSelectedListener(this);

		img_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		// Each time listener writes its own Calendar and then formats it into the matching label
		// and field through updateLabel. For example, choosing 14:05 in the first picker sets
		// time1 to "02:05 PM" in an English locale.
		TimePickerDialog.OnTimeSetListener t = new TimePickerDialog.OnTimeSetListener() {
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
				dateAndTime.set(Calendar.MINUTE, minute);
				updateLabel("1");
			}
		};

		TimePickerDialog.OnTimeSetListener t2 = new TimePickerDialog.OnTimeSetListener() {
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				dateAndTime2.set(Calendar.HOUR_OF_DAY, hourOfDay);
				dateAndTime2.set(Calendar.MINUTE, minute);
				updateLabel("2");
			}
		};

		TimePickerDialog.OnTimeSetListener t3 = new TimePickerDialog.OnTimeSetListener() {
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				dateAndTime3.set(Calendar.HOUR_OF_DAY, hourOfDay);
				dateAndTime3.set(Calendar.MINUTE, minute);
				updateLabel("3");
			}
		};

		tvt1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The final true opens the picker in 24-hour mode, even though the label shows
				// 12-hour time.
				new TimePickerDialog(ActivityAddMedication.this, t, dateAndTime.get(Calendar.HOUR_OF_DAY), dateAndTime.get(Calendar.MINUTE), true).show();
			}
		});

		tvt2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new TimePickerDialog(ActivityAddMedication.this, t2, dateAndTime2.get(Calendar.HOUR_OF_DAY), dateAndTime2.get(Calendar.MINUTE), true).show();
			}
		});

		tvt3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new TimePickerDialog(ActivityAddMedication.this, t3, dateAndTime3.get(Calendar.HOUR_OF_DAY), dateAndTime3.get(Calendar.MINUTE), true).show();
			}
		});
		btn_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// "other" is the marker set by onItemSelected when the Other entry is picked. Once
				// the medication is saved, the typed name is added to the list table under the
				// chosen category, so it appears in the spinner later; a rejected save keeps the
				// marker.
				if (name.equalsIgnoreCase("other")) {
					if (etName.getText().toString().trim().length() != 0) {
						name = etName.getText().toString();
						if (rdo_art.isChecked()) {
							type = "art";
						} else {
							type = "other";
						}
						addMed();
						if (isFinishing()) {
							dbList.insert(name, type);
						} else {
							name = "other";
						}
					} else {
						justToast("Enter medication name");
					}

				} else {
					addMed();
				}
			}
		});

	}

	/**
	 * Reads category, dose, frequency and reminder from the checked controls into the shared
	 * fields, then validates before storing. A name that db already holds is rejected. Otherwise
	 * the frequency sets how many times are required, and each of those times must be set and all
	 * must differ. Only a successful insert calls finish(), which the save button checks with
	 * isFinishing() to know the entry was stored.
	 */
	public void addMed() {

		if (rdo_art.isChecked()) {
			type = "art";
		} else {
			type = "other";
		}

		if (rdo_1.isChecked()) {
			dose = "1";
		} else if (rdo_2.isChecked()) {
			dose = "2";
		} else {
			dose = "3";
		}

		if (rdo_once.isChecked()) {
			freq = "once";
		} else if (rdo_twice.isChecked()) {
			freq = "twice";
		} else {
			freq = "thrice";
		}

		if (chk.isChecked()) {
			reminder = "1";
		} else {
			reminder = "0";
		}

		Log.i("type", type);
		Log.i("name", name);
		Log.i("dose", dose);
		Log.i("freq", freq);
		Log.i("time1", time1);
		Log.i("time2", time2);
		Log.i("time3", time3);
		Log.i("reminder", reminder);

		if (db.isMedicationExist(name)) {
			justToast("Already added this medicine");
		} else {
			// Times are compared as their formatted strings, so equality means the same minute.
			// For example, 08:00 and 20:00 become "08:00 AM" and "08:00 PM" and count as
			// different.
			if (freq.equalsIgnoreCase("once")) {
				if (time1.equalsIgnoreCase("")) {
					justToast("Please select time");
				} else {

					db.insert(name, startdate, enddate, reminder, type, dose, freq, time1, time2, time3,mtype);
					finish();
				}

			} else if (freq.equalsIgnoreCase("twice")) {
				if (time1.equalsIgnoreCase("") || time2.equalsIgnoreCase("")) {
					justToast("Please select time");
				} else {
					if (time1.equalsIgnoreCase(time2)) {
						justToast("Time should not be similar");
					} else {
						db.insert(name, startdate, enddate, reminder, type, dose, freq, time1, time2, time3,mtype);
						finish();
					}
				}
			} else if (freq.equalsIgnoreCase("thrice")) {
				if (time1.equalsIgnoreCase("") || time2.equalsIgnoreCase("") || time3.equalsIgnoreCase("")) {
					justToast("Please select time");
				} else {
					if (time1.equalsIgnoreCase(time2) || time1.equalsIgnoreCase(time3) || time2.equalsIgnoreCase(time3)) {
						justToast("Time should not be similar");
					} else {
						db.insert(name, startdate, enddate, reminder, type, dose, freq, time1, time2, time3,mtype);
						finish();
					}
				}
			}

		}
	}

	/**
	 * Times are kept in 12-hour "hh:mm a" form using the default locale; the same formatter fills
	 * both the labels and the time fields.
	 */
	SimpleDateFormat				fmtDateAndTime	= new SimpleDateFormat("hh:mm a");
	/**
	 * There is one Calendar per time slot, each starting at the current time, so each picker
	 * reopens at that slot's last choice.
	 */
	Calendar						dateAndTime		= Calendar.getInstance();
	Calendar						dateAndTime2	= Calendar.getInstance();
	Calendar						dateAndTime3	= Calendar.getInstance();
	/**
	 * These defaults mirror the initial radio states. An empty time means that slot was never
	 * picked, which addMed rejects when the frequency needs that slot.
	 */
	String							startdate		= "", enddate = "", reminder = "0", dose = "1", freq = "once", time1 = "", time2 = "", time3 = "";
	String type = "art";
	/**
	 * Holds the spinner2 selection, or the marker "other" while Other is picked; the save button
	 * swaps in the typed text only at save time.
	 */
	String name="";
	/**
	 * tt selects the slot: "1" and "2" map to the first two slots, and any other value falls to
	 * the third.
	 */
	private void updateLabel(String tt) {
		Log.i("-->", "" + tt);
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
	 * Returns true when Double.parseDouble accepts the text. For example, "3.5", "1e3" and " 12 "
	 * (surrounding spaces are trimmed) give true, while "abc" gives false. A null value is not
	 * caught, because parseDouble throws NullPointerException for it.
	 */
	public static boolean isNumeric(String value) {
		boolean result = false;
		try {
			Double.parseDouble(value);
			result = true;
		} catch (NumberFormatException e) {
		}
		return result;

	}

	/**
	 * For spinner2, the picked text becomes name unless it reads other in any case; then the
	 * typed-name row is shown and the marker is set instead. etName is cleared either way, so
	 * switching entries discards anything typed. For spinner22, the picked form goes to mtype.
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Log.i("----eeeee---", "eeeeee");
		Spinner spinner = (Spinner) parent;
			if (spinner.getId() == R.id.spinner2) {
				Log.i("--------------", "sp2");
				if (parent.getItemAtPosition(position).toString().equalsIgnoreCase("other")) {

					ll.setVisibility(View.VISIBLE);
					name = "other";
					etName.setText("");
				} else {
					name = parent.getItemAtPosition(position).toString();
					ll.setVisibility(View.GONE);
					etName.setText("");
				}
			} else if (spinner.getId() == R.id.spinner22) {
				mtype=parent.getItemAtPosition(position).toString();
				Log.i("--------------", "sp22");

			}
		}

	/**
	 * When nothing is selected, name and mtype keep their last values.
	 */
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
