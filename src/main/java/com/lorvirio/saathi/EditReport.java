/*
 * Shows up to six month/value rows for one report item, named by the "name" extra, loaded through
 * ModelMonthlyReport.getReportToEdit, and writes the edited values back on save. onCreate hides
 * all twelve row views first, then reveals one label/field pair per returned row, so a field's
 * visibility marks a row that holds data. The item label is mapped to a column name kept in col.
 * The save listener calls updateReport with col, the field text and the label's month text for
 * each visible row, then finishes.
 */
package com.lorvirio.saathi;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlerex.signineasy.data.ModelMonthlyReport;
import com.torlerex.signineasy.tools.SharedPrefData;

import java.util.ArrayList;
import java.util.Map;

public class EditReport extends CC_BaseActivity {

	private Context mContext = null;
	private SharedPrefData mySharedPref;
	String col;

	TextView tvname, tvm1, tvm2, tvm3, tvm4, tvm5, tvm6;
	EditText etm1, etm2, etm3, etm4, etm5, etm6;
	String name = "";
	ModelMonthlyReport db;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.editreport);
		mContext = getApplicationContext();
		if (mySharedPref == null)
			mySharedPref = new SharedPrefData(this);
		mActivity = this;

		// The helper is built on the application context, which outlives this activity.
		db = new ModelMonthlyReport(mContext);

		ImageView imgHome = (ImageView) findViewById(R.id.img_home);
		ImageView img_back = (ImageView) findViewById(R.id.img_back);

		imgHome.setVisibility(View.GONE);

		getIntent().getExtras().getInt("pos");

		String name = getIntent().getExtras().getString("name");

		Button btn_save = (Button) findViewById(R.id.btn_save);
		etm1 = (EditText) findViewById(R.id.etm1);
		etm2 = (EditText) findViewById(R.id.etm2);
		etm3 = (EditText) findViewById(R.id.etm3);
		etm4 = (EditText) findViewById(R.id.etm4);
		etm5 = (EditText) findViewById(R.id.etm5);
		etm6 = (EditText) findViewById(R.id.etm6);

		tvname = (TextView) findViewById(R.id.tvname);

		tvm1 = (TextView) findViewById(R.id.tvm1);
		tvm2 = (TextView) findViewById(R.id.tvm2);
		tvm3 = (TextView) findViewById(R.id.tvm3);
		tvm4 = (TextView) findViewById(R.id.tvm4);
		tvm5 = (TextView) findViewById(R.id.tvm5);
		tvm6 = (TextView) findViewById(R.id.tvm6);

		// Every row starts hidden so that a report with, say, two months shows only rows 1 and 2.
		// The save handler depends on this, because it writes only the visible rows.
		etm1.setVisibility(View.GONE);
		tvm1.setVisibility(View.GONE);
		etm2.setVisibility(View.GONE);
		tvm2.setVisibility(View.GONE);
		etm3.setVisibility(View.GONE);
		tvm3.setVisibility(View.GONE);
		etm4.setVisibility(View.GONE);
		tvm4.setVisibility(View.GONE);
		etm5.setVisibility(View.GONE);
		tvm5.setVisibility(View.GONE);
		etm6.setVisibility(View.GONE);
		tvm6.setVisibility(View.GONE);

		tvname.setText("" + name);
		ArrayList<Map<String, String>> alist = db.getReportToEdit(name);
		Log.i("---->", "" + alist.size());
		// The index i picks the slot. With three rows returned, slots 1 to 3 are filled and shown
		// while 4 to 6 stay hidden. A row at index 6 or higher matches no branch and is not
		// displayed.
		for (int i = 0; i < alist.size(); i++) {

			if (i == 0) {
				tvm1.setText(alist.get(0).get("month"));
				etm1.setText(alist.get(0).get("value"));
				etm1.setVisibility(View.VISIBLE);
				tvm1.setVisibility(View.VISIBLE);
			} else if (i == 1) {
				tvm2.setText(alist.get(1).get("month"));
				etm2.setText(alist.get(1).get("value"));
				etm2.setVisibility(View.VISIBLE);
				tvm2.setVisibility(View.VISIBLE);
			} else if (i == 2) {
				tvm3.setText(alist.get(2).get("month"));
				etm3.setText(alist.get(2).get("value"));
				etm3.setVisibility(View.VISIBLE);
				tvm3.setVisibility(View.VISIBLE);
			} else if (i == 3) {
				tvm4.setText(alist.get(3).get("month"));
				etm4.setText(alist.get(3).get("value"));
				etm4.setVisibility(View.VISIBLE);
				tvm4.setVisibility(View.VISIBLE);
			} else if (i == 4) {
				tvm5.setText(alist.get(4).get("month"));
				etm5.setText(alist.get(4).get("value"));
				etm5.setVisibility(View.VISIBLE);
				tvm5.setVisibility(View.VISIBLE);
			} else if (i == 5) {
				tvm6.setText(alist.get(5).get("month"));
				etm6.setText(alist.get(5).get("value"));
				etm6.setVisibility(View.VISIBLE);
				tvm6.setVisibility(View.VISIBLE);
			}
		}

		// The label is compared ignoring case and selects the column name passed to updateReport;
		// for example, "weight (kg)" gives col "weight". The CD4 and Platelets labels contain the
		// micro sign U+00B5, so the incoming name must carry that exact character. When no label
		// matches, col is left unset.
		if (name.equalsIgnoreCase("Weight (Kg)")) {
			col = "weight";

		} else if (name.equalsIgnoreCase("CD4" + " (Cells/" + '\u00b5' + "L)")) {
			col = "cd4";

		}

		else if (name.equalsIgnoreCase("Hemoglobin (gm/dL)")) {
			col = "hemoglobin";

		}

		else if (name.equalsIgnoreCase("TLC")) {
			col = "tlc";

		}

		else if (name.equalsIgnoreCase("Platelets" + " (Lakhs/" + '\u00b5'
				+ "L)")) {
			col = "Platelets";

		}

		else if (name.equalsIgnoreCase("Urea")) {
			col = "urea";

		}

		else if (name.equalsIgnoreCase("Serum Creatinine")) {
			col = "serum";

		}

		else if (name.equalsIgnoreCase("Total protein")) {
			col = "total_protein";

		}

		else if (name.equalsIgnoreCase("Bilirubin (mg/dL)")) {
			col = "bilirubin";

		}

		else if (name.equalsIgnoreCase("Albumin (g/dL)")) {
			col = "albumine";

		}

		else if (name.equalsIgnoreCase("SGOT" + " or AST (U/L)")) {
			col = "sgot";

		}

		else if (name.equalsIgnoreCase("SGPT" + " or ALT (U/L)")) {
			col = "sgpt";

		}

		btn_save.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The month text in the paired label is the value sent to updateReport alongside
				// the edited value. Changing how months are shown in tvm1 to tvm6 therefore
				// changes what is sent.
				if (etm1.getVisibility() == View.VISIBLE) {
					db.updateReport(col, etm1.getText().toString(), tvm1
							.getText().toString());
				}
				if (etm2.getVisibility() == View.VISIBLE) {
					db.updateReport(col, etm2.getText().toString(), tvm2
							.getText().toString());
				}
				if (etm3.getVisibility() == View.VISIBLE) {
					db.updateReport(col, etm3.getText().toString(), tvm3
							.getText().toString());
				}
				if (etm4.getVisibility() == View.VISIBLE) {
					db.updateReport(col, etm4.getText().toString(), tvm4
							.getText().toString());
				}
				if (etm5.getVisibility() == View.VISIBLE) {
					db.updateReport(col, etm5.getText().toString(), tvm5
							.getText().toString());
				}
				if (etm6.getVisibility() == View.VISIBLE) {
					db.updateReport(col, etm6.getText().toString(), tvm6
							.getText().toString());
				}

				// The toast is shown after the update calls whatever they do. finish then returns
				// to the calling screen.
				Toast.makeText(mContext, "Report saved successfully.", Toast.LENGTH_SHORT)
						.show();
				finish();
			}
		});

		img_back.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}

	/**
	 * Returns true when Double.parseDouble accepts the text, for example "12.5" or "1e3", and
	 * false when NumberFormatException is thrown. A null argument makes parseDouble throw
	 * NullPointerException, which is not caught here.
	 */
	public static boolean isNumeric(String str) {
		try {
			double d = Double.parseDouble(str);
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}

}
