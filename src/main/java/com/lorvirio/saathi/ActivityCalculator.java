/*
 * Estimates creatinine clearance with the Cockcroft–Gault formula from age, weight and serum
 * creatinine, then shows it with a range label and a colour. The checked gender picks the variant.
 * Female scales the result by 0.85 and treats 88 to 128 as normal. Every other choice, including
 * no choice, uses the unscaled result and treats 97 to 137 as normal. Clear empties the three
 * fields and the result.
 */
package com.lorvirio.saathi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torlerex.siginineasy.utils.ConnectionDetector;
import com.torlerex.signineasy.tools.SharedPrefData;

import java.text.DecimalFormat;

public class ActivityCalculator extends CC_BaseActivity {

	private Context mContext = null;
	private ConnectionDetector connectionDetector;
	private SharedPrefData mySharedPref;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_calculator);

		ImageView imgHome = (ImageView) findViewById(R.id.img_home);
		ImageView img_back = (ImageView) findViewById(R.id.img_back);

		imgHome.setVisibility(View.GONE);
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityCalculator.this.finish();
			}
		});

		final EditText etage = (EditText) findViewById(R.id.etage);
		final EditText etweight = (EditText) findViewById(R.id.etweight);
		final EditText etserum = (EditText) findViewById(R.id.etserum);

		final TextView tvResult = (TextView) findViewById(R.id.tvResult);
		final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rdo_gender_group);
		final RadioButton rb_male = (RadioButton) findViewById(R.id.rdo_male);
		final RadioButton rdo_female = (RadioButton) findViewById(R.id.rdo_female);
		RadioButton rdo_other = (RadioButton) findViewById(R.id.rdo_other);

		Button bCalculate = (Button) findViewById(R.id.bCalculate);
		bCalculate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int age = 0;
				int weight = 0;
				double serumCreatinine = 0.0;

				// A field that fails to parse gives no result: 00.00 is shown. Age and weight
				// must be whole numbers.
				try {
					age = Integer.parseInt(etage.getText().toString());
					weight = Integer.parseInt(etweight.getText().toString());
					serumCreatinine = Double.parseDouble(etserum.getText()
							.toString());

				} catch (NumberFormatException e) {
					e.printStackTrace();
					tvResult.setText("00.00");
					return;
				}

				// getCheckedRadioButtonId returns -1 when no button is checked, and that case,
				// like male or other, falls to the else branch.
				int radioId = radioGroup.getCheckedRadioButtonId();

				if (radioId == rdo_female.getId()) {
					// for female
					// [(140-age) x lean body weight] / [72 x serum creatinine]
					// (x 0.85 if female)
					// Normal range: 88 to 128 Bellow 88, Higher 128

					Log.i("", "if" + rdo_female.isSelected());
					// (140 - age) * weight is multiplied as int before it is widened to double. An
					// age over 140 makes it negative, so the result lands in "Bellow range".
					double nume = (140 - age) * weight;
					double deno = 72 * serumCreatinine;
					// Example: age 40, weight 72 and creatinine 1.0 give 7200 / 72 = 100, and 100
					// × 0.85 = 85, shown as "85.00 Bellow range". The same inputs on the male
					// branch give "100.00 Normal range".
					double GFR = (nume / deno) * 0.85;

					DecimalFormat df = new DecimalFormat("#.00");

					String gfrText = String.valueOf(df
							.format(GFR));

					// A zero creatinine with a zero numerator gives NaN, which shows 00.00 and
					// keeps the old background. A zero creatinine with a positive numerator gives
					// infinity, which lands in "Higher range".
					if (gfrText.contains("Na")) {
						tvResult.setText("00.00");
					}
					// normal: 88 to 128
					else if (GFR >= 88 && GFR <= 128) {

						tvResult.setBackgroundColor(getResources().getColor(
								R.color.sathi_Normal));
						tvResult.setText(String.valueOf(df.format(GFR))
								+ " Normal range");
					}
					// Below 88
					else if (GFR < 88) {
						tvResult.setBackgroundColor(Color.YELLOW);
						tvResult.setText(String.valueOf(df.format(GFR))
								+ " Bellow range");
					}

					// Higher 128
					else if (GFR > 128) {
						tvResult.setBackgroundColor(Color.RED);
						tvResult.setText(String.valueOf(df.format(GFR))
								+ " Higher range");
					}
				} else {
					// for Male
					// [(140-age) x lean body weight] / [72 x serum creatinine]

					// Normal range: 97 to 137 Bellow 97, Higher 137

					Log.i("", "else" + rdo_female.isSelected());

					double nume = (140 - age) * weight;
					double deno = 72 * serumCreatinine;
					double GFR = nume / deno;

					DecimalFormat df = new DecimalFormat("#.00");

					String gfrText = String.valueOf(df
							.format(GFR));

					// NaN and infinity are handled the same way as in the female branch.
					if (gfrText.contains("Na")) {
						tvResult.setText("00.00");
					}
					// normal: 97 to 137
					else if (GFR >= 97 && GFR <= 137) {

						tvResult.setBackgroundColor(getResources().getColor(
								R.color.sathi_Normal));
						tvResult.setText(String.valueOf(df.format(GFR))
								+ " Normal range");
					}
					// Below 97
					else if (GFR < 97) {
						tvResult.setBackgroundColor(Color.YELLOW);
						tvResult.setText(String.valueOf(df.format(GFR))
								+ " Bellow range");
					}

					// Higher 137
					else if (GFR > 137) {
						tvResult.setBackgroundColor(Color.RED);
						tvResult.setText(String.valueOf(df.format(GFR))
								+ " Higher range");
					}
				}
			}
		});

		// Clear resets the text but keeps the background colour of the last result.
		Button bClear = (Button) findViewById(R.id.bClear);
		bClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				etage.setText("");
				etweight.setText("");
				etserum.setText("");

				tvResult.setText("");
			}
		});

	}
}
