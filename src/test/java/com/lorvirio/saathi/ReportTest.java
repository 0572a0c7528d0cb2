/*
 * Covers the report screens reached from ActivityReportMain. Monthly lab reports are added, listed
 * and edited, and the add screen computes values from the stored profile. Pill and adherence
 * reports are built from doses answered on ActivityTodaysMed. follow links the steps by opening
 * whichever activity the last action started, after checking that it is the expected one. The
 * gender, height, weight and birth date set through prefs are what the monthly view and add screen
 * read.
 */
package com.lorvirio.saathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.torlerex.signineasy.data.ModelMedication;
import com.torlerex.signineasy.data.ModelMonthlyReport;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ReportTest extends AppTestBase {

	/** Opens the activity that the last tap started. */
	private <T extends Activity> T follow(Class<T> cls) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Fails at once if the last action started a different screen, before its intent is reused
		// to open the activity.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return open(cls, intent);
	}

	private ActivityViewReport monthlyReports() {
		ActivityReportMain reports = open(ActivityReportMain.class);
		// Called directly with a null view, as the layout click would reach it, so the method must
		// not read its View argument.
		reports.funmonthlyreport(null);
		return follow(ActivityViewReport.class);
	}

	/**
	 * Adds one month through the add screen. month is the spinner index, with 0 shown as "Jan
	 * 2016" and 1 as "Feb 2016", and urea is always 20.
	 */
	private void saveMonth(ActivityViewReport view, int month, String hemoglobin) {
		click(view, R.id.butfab);
		ActivityAddReport add = follow(ActivityAddReport.class);
		((Spinner) add.findViewById(R.id.spinner1)).setSelection(month);
		type(add, R.id.et_hemo, hemoglobin);
		type(add, R.id.et_urea, "20");
		click(add, R.id.bCalculate);
	}

	/** The cell of the monthly report's row with the given label. */
	private TextView cell(ActivityViewReport view, String label, int cellId) {
		// Rows are matched by their tvName label, so lookups do not depend on row order. A missing
		// label fails with the label as the message.
		LinearLayout rows = (LinearLayout) view.findViewById(R.id.llreport);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (text(rows.getChildAt(i), R.id.tvName).equals(label)) {
				return (TextView) rows.getChildAt(i).findViewById(cellId);
			}
		}
		throw new AssertionError(label);
	}

	@Test
	public void savedMonthsShowNewestFirstWithHighValuesMarkedByGender() {
		prefs.setgender("Female");
		ActivityViewReport view = monthlyReports();
		saveMonth(view, 0, "12");
		assertEquals("Report Saved", ShadowToast.getTextOfLatestToast());
		saveMonth(view, 1, "15");

		view = monthlyReports();
		// The newer month fills the first column, tvone, and the older month the second.
		assertEquals("Feb 2016", text(view, R.id.tvone));
		assertEquals("Jan 2016", text(view, R.id.tvtwo));
		TextView high = cell(view, "Hemoglobin (gm/dL)", R.id.tv1);
		assertEquals("15", high.getText().toString());
		// For a female profile, 15 gets the b_over background and 12 gets none.
		assertEquals(R.drawable.b_over, shadowOf(high.getBackground()).getCreatedFromResId());
		assertNull(cell(view, "Hemoglobin (gm/dL)", R.id.tv2).getBackground());
		// a value of 0, an empty field, is left blank
		assertEquals("", cell(view, "TLC", R.id.tv1).getText().toString());

		// For a male profile, 15 is unmarked and 12 gets b_lower, so the bounds depend on gender.
		prefs.setgender("Male");
		view = monthlyReports();
		assertNull(cell(view, "Hemoglobin (gm/dL)", R.id.tv1).getBackground());
		assertEquals(R.drawable.b_lower, shadowOf(cell(view, "Hemoglobin (gm/dL)", R.id.tv2).getBackground()).getCreatedFromResId());
	}

	@Test
	public void aMonthAlreadySavedIsRefused() {
		ActivityViewReport view = monthlyReports();
		saveMonth(view, 0, "12");
		// A second save for the same spinner month is refused with a toast naming the month, and
		// only one month stays stored.
		saveMonth(view, 0, "13");
		assertEquals("Jan 2016 Report already added", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new ModelMonthlyReport(app).getMonths().size());
	}

	@Test
	public void aRowOpensEditReportAndTheChangedValueIsStored() {
		ActivityViewReport view = monthlyReports();
		saveMonth(view, 0, "12");
		view = monthlyReports();
		// The tap goes to child 1 of the Urea row, reached as the parent of that row's tv1 cell.
		LinearLayout urea = (LinearLayout) cell(view, "Urea", R.id.tv1).getParent();
		urea.getChildAt(1).performClick();

		EditReport edit = follow(EditReport.class);
		assertEquals("Urea", text(edit, R.id.tvname));
		assertEquals("Jan 2016", text(edit, R.id.tvm1));
		assertEquals("20", text(edit, R.id.etm1));
		type(edit, R.id.etm1, "40");
		click(edit, R.id.btn_save);
		assertEquals("Report saved successfully.", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		// The new value replaces the stored one for Urea.
		assertEquals("40", new ModelMonthlyReport(app).getReportToEdit("Urea").get(0).get("value"));
	}

	@Test
	public void addReportFillsBmiAndCreatinineClearanceFromTheProfile() {
		prefs.setgender("Female");
		prefs.setheight("1.75");
		prefs.setweight("70");
		// born on this day 40 years ago
		prefs.setdob(new SimpleDateFormat("dd-MM-").format(new Date()) + (Calendar.getInstance().get(Calendar.YEAR) - 40));
		ActivityAddReport add = open(ActivityAddReport.class);
		// Weight is copied from the profile. BMI is 70 / (1.75 × 1.75) = 70 / 3.0625 = 22.857,
		// shown to two decimals as 22.86.
		assertEquals("70", text(add, R.id.et_wt));
		assertEquals("22.86", text(add, R.id.et_bmi));

		click(add, R.id.buttoncal);
		// Without serum creatinine, the calculation is refused.
		assertEquals("Enter Serum Creatinine", ShadowToast.getTextOfLatestToast());
		type(add, R.id.etserum, "1.0");
		click(add, R.id.buttoncal);
		// 82.64 matches (140 − 40) × 70 / (72 × 1.0) = 97.22, times 0.85 for a female profile. The
		// age of exactly 40 comes from the birth date set above.
		assertEquals("82.64", text(add, R.id.et_ccrate));
	}

	/** A medicine taken twice a day: today's first dose is taken, the second skipped. */
	private void oneDoseTakenOneSkipped() {
		// Seeds a twice-daily medicine directly, so both of today's doses appear on
		// ActivityTodaysMed without any alarm.
		new ModelMedication(app).insert("DTG", "", "", "1", "art", "1", "twice", "08:00 AM", "08:00 PM", "", "Tablet");
		ActivityTodaysMed today = open(ActivityTodaysMed.class);
		ListView doses = (ListView) today.findViewById(R.id.listview);
		// doses are listed by time of day
		assertEquals("08:00 AM", text(row(today, R.id.listview, 0), R.id.tvtime));
		assertEquals("08:00 PM", text(row(today, R.id.listview, 1), R.id.tvtime));
		// A positive answer on the first row marks that dose taken; a negative answer on the
		// second marks it missed.
		doses.performItemClick(null, 0, 0);
		answer(DialogInterface.BUTTON_POSITIVE);
		doses.performItemClick(null, 1, 1);
		answer(DialogInterface.BUTTON_NEGATIVE);
	}

	@Test
	public void takenAndMissedDosesShowInTheirTabs() {
		oneDoseTakenOneSkipped();
		ActivityReportMain reports = open(ActivityReportMain.class);
		// funpillreport, also called with a null view, starts ActivityReportTabs.
		reports.funpillreport(null);
		ActivityReportTabs tabs = follow(ActivityReportTabs.class);

		// The first tab hosts ActivityPillReport, which lists only taken doses.
		Activity taken = tabs.getCurrentActivity();
		assertEquals(ActivityPillReport.class, taken.getClass());
		assertEquals(1, rows(taken, R.id.listview));
		View row = row(taken, R.id.listview, 0);
		assertEquals("TAKEN", text(row, R.id.tvstatus));
		assertEquals("08:00 AM", text(row, R.id.tvtime));
		// The date is today's, shown as yyyy-MM-dd.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(row, R.id.tvdate));

		// Switching to tab 1 brings up the missed-dose activity.
		tabs.getTabHost().setCurrentTab(1);
		Activity missed = tabs.getCurrentActivity();
		assertEquals(ActivityPillReportMissed.class, missed.getClass());
		assertEquals(1, rows(missed, R.id.listview));
		assertEquals("MISSED", text(row(missed, R.id.listview, 0), R.id.tvstatus));
		assertEquals("08:00 PM", text(row(missed, R.id.listview, 0), R.id.tvtime));
	}

	@Test
	public void adherenceDetailGivesEachMonthsPercentage() {
		oneDoseTakenOneSkipped();
		ActivityAdherence adherence = open(ActivityAdherence.class);
		// One of two doses taken gives 50%.
		assertEquals("50%", text(row(adherence, R.id.listview, 0), R.id.tvper));
		((ListView) adherence.findViewById(R.id.listview)).performItemClick(null, 0, 0);

		ActivityAdherenceDetail detail = follow(ActivityAdherenceDetail.class);
		// The detail lists six months, the current month first. Only this month has doses, so the
		// month before shows 0%.
		assertEquals(6, rows(detail, R.id.listview));
		assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), text(row(detail, R.id.listview, 0), R.id.tvname));
		assertEquals("50%", text(row(detail, R.id.listview, 0), R.id.tvper));
		assertEquals("0%", text(row(detail, R.id.listview, 1), R.id.tvper));
	}
}
