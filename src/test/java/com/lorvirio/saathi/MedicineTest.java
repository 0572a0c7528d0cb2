/*
 * Drives the medication and personal-information screens through Robolectric, using the helpers
 * inherited from AppTestBase. After each step it checks both what the screen shows and what
 * ModelMedication and ModelMedicationList store. pickTime and saveToast wrap the two steps most
 * tests repeat: answering a time picker and reading the toast a save tap leaves. Each test seeds
 * its own rows, through the models or the add screen, so its expectations rest only on what that
 * test has put in.
 */
package com.lorvirio.saathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.torlerex.signineasy.data.ModelMedication;
import com.torlerex.signineasy.data.ModelMedicationList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class MedicineTest extends AppTestBase {

	/**
	 * The click must open a TimePickerDialog as the latest dialog for the cast to hold. The time
	 * is set on it and confirmed with the positive button, and the field then holds the time in
	 * the 12-hour form the saved rows use.
	 */
	private void pickTime(Activity activity, int id, int hour, int minute) {
		click(activity, id);
		((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour, minute);
		answer(DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * The toast is read after the tap, so a refused save yields its message. After a successful
	 * save it may be an older toast, so callers use it only where a refusal is expected.
	 */
	private String saveToast(Activity activity) {
		click(activity, R.id.btn_save);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void addMedicineNeedsItsTimesDistinctThenSavesAndRefusesADuplicate() {
		ActivityAddMedication add = open(ActivityAddMedication.class);
		// A fresh screen, with the first list entry preselected, is refused for its missing time.
		assertEquals("Please select time", saveToast(add));
		// Clicking rdo_female shows LinearLayout04, the second time row, and the later save stores
		// the frequency as "twice".
		click(add, R.id.rdo_female);
		assertEquals(View.VISIBLE, add.findViewById(R.id.LinearLayout04).getVisibility());
		pickTime(add, R.id.TextView06, 8, 0);
		pickTime(add, R.id.TextView05, 8, 0);
		// Two equal times are refused even though both fields are filled.
		assertEquals("Time should not be similar", saveToast(add));

		pickTime(add, R.id.TextView05, 20, 0);
		// Reopening the second picker starts it at the hour last chosen, 20, rather than at a
		// default.
		click(add, R.id.TextView05);
		assertEquals(20, shadowOf((TimePickerDialog) ShadowDialog.getLatestDialog()).getHourOfDay());
		((CheckBox) add.findViewById(R.id.checkBox1)).setChecked(true);
		((Spinner) add.findViewById(R.id.spinner22)).setSelection(1);
		// idle runs the pending looper tasks, so the spinner's selection listener has acted before
		// the save.
		idle();
		click(add, R.id.btn_save);
		assertTrue(add.isFinishing());
		// The saved medicine is the list's first entry, TLE combination. Its times come back in
		// 12-hour form, the checked box is stored as reminder "1", and spinner22 position 1 is
		// stored as "Capsule".
		Map<String, String> saved = new ModelMedication(app).getMedication("TLE combination");
		assertEquals("twice", saved.get("frequency"));
		assertEquals("08:00 AM", saved.get("time1"));
		assertEquals("08:00 PM", saved.get("time2"));
		assertEquals("1", saved.get("reminder"));
		assertEquals("Capsule", saved.get("mtype"));
		assertEquals("art", saved.get("type"));

		// A second add of the same default medicine, this time with a valid time, is refused as a
		// duplicate by name.
		add = open(ActivityAddMedication.class);
		pickTime(add, R.id.TextView06, 9, 0);
		assertEquals("Already added this medicine", saveToast(add));
	}

	@Test
	public void addMedicineOffersTheSeededListsAndOtherWithATypedName() {
		ActivityAddMedication add = open(ActivityAddMedication.class);
		Spinner names = (Spinner) add.findViewById(R.id.spinner2);
		// The seeded list offers 15 names. RadioButton05 switches it to two entries:
		// Co-trimoxazole, and at position 1 an entry that asks for a typed name.
		assertEquals(15, names.getAdapter().getCount());
		click(add, R.id.RadioButton05);
		assertEquals(2, names.getAdapter().getCount());
		assertEquals("Co-trimoxazole", names.getAdapter().getItem(0));

		names.setSelection(1);
		idle();
		// lldoblder holds etName. While etName is empty, the name check refuses the save before
		// the time check is reached.
		assertEquals(View.VISIBLE, add.findViewById(R.id.lldoblder).getVisibility());
		assertEquals("Enter medication name", saveToast(add));
		type(add, R.id.etName, "Vitamin B");
		assertEquals("Please select time", saveToast(add));
		// A refused save leaves the "other" list untouched; a typed name is added only when the
		// save succeeds.
		assertFalse(new ModelMedicationList(app).getMedicationList("other").contains("Vitamin B"));
		type(add, R.id.etName, "Vitamin C");
		pickTime(add, R.id.TextView06, 9, 0);
		click(add, R.id.btn_save);
		assertTrue(add.isFinishing());
		assertEquals("other", new ModelMedication(app).getMedication("Vitamin C").get("type"));
		// The saved name is appended after the seeded entry, so later opens offer it in that list.
		assertEquals(List.of("Co-trimoxazole", "Vitamin C"), new ModelMedicationList(app).getMedicationList("other"));
	}

	@Test
	public void editMedicineRenamesItAndSetsNewTimes() {
		// Seeds a twice-daily row and its list entry directly. The id extra is the name prefixed
		// with "123", the same form the personal info list sends.
		new ModelMedication(app).insert("DTG", "", "", "0", "art", "1", "twice", "08:00 AM", "08:00 PM", "", "Tablet");
		ModelMedicationList list = new ModelMedicationList(app);
		list.insert("DTG", "art");
		Intent intent = new Intent(app, ActivityEditMedication.class).putExtra("name", "DTG").putExtra("id", "123DTG");
		ActivityEditMedication edit = open(ActivityEditMedication.class, intent);
		assertEquals("DTG", text(edit, R.id.etName));
		assertEquals("08:00 AM", text(edit, R.id.TextView06));
		assertEquals("08:00 PM", text(edit, R.id.TextView05));
		assertEquals(View.GONE, edit.findViewById(R.id.lldob_holder).getVisibility());

		pickTime(edit, R.id.TextView05, 8, 0);
		type(edit, R.id.etName, "Dolutegravir");
		// The time check runs before any rename is applied, so the refused save keeps both the
		// stored row and the list entry under the old name.
		assertEquals("Time should not be similar", saveToast(edit));
		assertEquals(List.of("DTG"), list.getMedicationList("art"));
		pickTime(edit, R.id.TextView05, 21, 0);
		click(edit, R.id.btn_save);
		assertTrue(edit.isFinishing());
		ModelMedication db = new ModelMedication(app);
		// A successful save under a new name replaces the old row and list entry instead of adding
		// a second one.
		assertFalse(db.isMedicationExist("DTG"));
		assertEquals("09:00 PM", db.getMedication("Dolutegravir").get("time2"));
		assertEquals(List.of("Dolutegravir"), list.getMedicationList("art"));

		// A thrice-daily row with only two times is opened without an id extra. Saving it is
		// refused with the missing-time message.
		db.insert("RAL", "", "", "0", "art", "1", "thrice", "08:00 AM", "02:00 PM", "", "Tablet");
		edit = open(ActivityEditMedication.class, new Intent(app, ActivityEditMedication.class).putExtra("name", "RAL"));
		assertEquals("Please select time", saveToast(edit));
	}

	@Test
	public void myMedicinesShowDoseTimesAndTheAlarmIconByTheReminderFlag() {
		ModelMedication db = new ModelMedication(app);
		// The two rows differ in their fourth and sixth insert arguments. The alarm icon is hidden
		// for the "1" row and shown for the "0" row, and the dose line shows 1 and 2.
		db.insert("DTG", "", "", "1", "art", "1", "once", "08:00 AM", "", "", "Tablet");
		db.insert("Co-trimoxazole", "", "", "0", "other", "2", "once", "09:00 PM", "", "", "Tablet");
		ActivityMyAlarms alarms = open(ActivityMyAlarms.class);
		assertEquals("My Alarms", text(alarms, R.id.tvheaderTitle));
		View first = row(alarms, R.id.listview, 0);
		assertEquals("DTG", text(first, R.id.tvtabname));
		assertEquals("Dose : 1", text(first, R.id.tv_dose1));
		assertEquals("08:00 AM", text(first, R.id.tvt1));
		assertEquals(View.INVISIBLE, first.findViewById(R.id.imgAlarm).getVisibility());
		View second = row(alarms, R.id.listview, 1);
		assertEquals("Dose : 2", text(second, R.id.tv_dose1));
		assertEquals(View.VISIBLE, second.findViewById(R.id.imgAlarm).getVisibility());
	}

	@Test
	public void personalInfoIsSavedWithTheDerivedDatesThatImportantDatesShows() {
		ActivityPersonalInfo info = open(ActivityPersonalInfo.class);
		// Submitting the empty form is refused with one message for all fields.
		click(info, R.id.btn_register);
		assertEquals("All Fields are required", ShadowToast.getTextOfLatestToast());

		click(info, R.id.rdo_female);
		type(info, R.id.EditTextheight, "1.6");
		type(info, R.id.EditTextweight, "55");
		type(info, R.id.lbl_date_of_birth, "05-03-1990");
		type(info, R.id.artDate, "10-01-2015");
		type(info, R.id.cd4date, "31-08-2025");
		click(info, R.id.lastartVisit);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2025, 0, 15);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("15-01-2025", text(info, R.id.lastartVisit));
		click(info, R.id.btn_register);
		assertEquals("Information Saved", ShadowToast.getTextOfLatestToast());

		ActivityIMPdates dates = open(ActivityIMPdates.class);
		assertEquals("Important dates", text(dates, R.id.tvheaderTitle));
		// The next clinic visit is derived as 30 days after the last one, crossing into the next
		// month. The next CD4 test is six months after the last, clamped to the last day of a
		// shorter month.
		assertEquals("15-01-2025", text(dates, R.id.tvLastclinic));
		assertEquals("14-02-2025", text(dates, R.id.tvNextclicnic));
		assertEquals("31-08-2025", text(dates, R.id.tvLastcd4));
		assertEquals("28-02-2026", text(dates, R.id.tvNextcd4));

		// Reopening loads the saved values back into the form, including the checked gender
		// button.
		info = open(ActivityPersonalInfo.class);
		assertEquals("1.6", text(info, R.id.EditTextheight));
		assertEquals("05-03-1990", text(info, R.id.lbl_date_of_birth));
		assertTrue(((RadioButton) info.findViewById(R.id.rdo_female)).isChecked());
	}

	@Test
	public void personalInfoDeletesAMedicineAfterConfirmationAndATapEditsTheOneLeft() {
		ModelMedication db = new ModelMedication(app);
		db.insert("DTG", "", "", "0", "art", "1", "once", "08:00 AM", "", "", "Tablet");
		db.insert("RAL", "", "", "0", "art", "1", "once", "09:00 AM", "", "", "Tablet");
		ActivityPersonalInfo info = open(ActivityPersonalInfo.class);
		assertEquals(2, rows(info, R.id.listviewmedicine));

		row(info, R.id.listviewmedicine, 0).findViewById(R.id.img_delete).performClick();
		// The negative answer deletes nothing. Only the positive answer removes the row from both
		// the list and the database.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, rows(info, R.id.listviewmedicine));
		row(info, R.id.listviewmedicine, 0).findViewById(R.id.img_delete).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, rows(info, R.id.listviewmedicine));
		assertFalse(db.isMedicationExist("DTG"));

		((ListView) info.findViewById(R.id.listviewmedicine)).performItemClick(null, 0, 0);
		Intent edit = shadowOf(app).getNextStartedActivity();
		assertEquals(ActivityEditMedication.class.getName(), edit.getComponent().getClassName());
		assertEquals("RAL", edit.getStringExtra("name"));
		assertEquals("123RAL", edit.getStringExtra("id"));

		click(info, R.id.butAddMedication);
		assertEquals(ActivityAddMedication.class.getName(), nextStarted());
	}
}
