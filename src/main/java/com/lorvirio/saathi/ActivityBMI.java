/*
 * Computes body mass index from a height and a weight the user types in, then shows the result
 * with a category label and a matching background colour. Calculate parses both fields, divides
 * the weight by the height squared and takes the first band that matches. Clear empties the fields
 * and the result.
 */
package com.lorvirio.saathi;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlerex.siginineasy.utils.ConnectionDetector;

import java.text.DecimalFormat;

public class ActivityBMI extends CC_BaseActivity {

	private Context mContext = null;
	private ConnectionDetector connectionDetector;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_bmi);

		ImageView imgHome = (ImageView) findViewById(R.id.img_home);
		TextView view = (TextView) findViewById(R.id.tvheaderTitle);
		ImageView img_back = (ImageView) findViewById(R.id.img_back);

		imgHome.setVisibility(View.GONE);
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityBMI.this.finish();
			}
		});

		// The text of etage is parsed as the height, and the formula squares it as metres; the
		// text of etweight is the weight in kilos.
		final EditText etage = (EditText) findViewById(R.id.etage);
		final EditText etweight = (EditText) findViewById(R.id.etweight);

		final TextView tvResult = (TextView) findViewById(R.id.tvResult);

		Button bCalculate = (Button) findViewById(R.id.bCalculate);
		bCalculate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				double convHeight = 0;
				int weight = 0;

				// A field that fails to parse, empty or not a whole-number weight, gives no BMI:
				// 00.00 is shown, as for a zero height and weight below.
				try {
					convHeight = Double.parseDouble(etage.getText().toString());
					weight = Integer.parseInt(etweight.getText().toString());
				} catch (NumberFormatException e) {
					e.printStackTrace();
					tvResult.setText("00.00");
					return;
				}
				// BMI = (weight in kilos) / (height in metres * height in metres)

				double BMI = weight / (convHeight * convHeight);

				System.out.printf("%n Your weight in kilos: " + weight);
				System.out.printf("%n Your height: " + convHeight);
				System.out.printf("%n Your BMI is " + Math.round(BMI) + ".");

				DecimalFormat df = new DecimalFormat("#.00");

				// A zero height and weight give 0 / 0 = NaN, whose formatted text contains "Na".
				// The result then shows 00.00 and keeps its previous background.
				if (String.valueOf(df.format(BMI)).contains("Na")) {
					tvResult.setText("00.00");
				}

				// Normal: 18.5 to 25
				else if (BMI >= 18.5 && BMI <= 25.0) {

					tvResult.setBackgroundColor(getResources().getColor(
							R.color.sathi_Normal));
					tvResult.setText(String.valueOf(df.format(BMI)) + "  Normal");
				}
				// Overweight: 25 to 30
				else if (BMI >= 25 && BMI <= 30.0) {
					tvResult.setBackgroundColor(getResources().getColor(
							R.color.sathi_Overweight));
					tvResult.setText(String.valueOf(df.format(BMI))
							+ "  Overweight");
				}

				else if (BMI >= 30 && BMI <= 40.0) {
					// Obesity: 30 to 40
					tvResult.setBackgroundColor(getResources().getColor(
							R.color.sathi_Obese));
					tvResult.setText(String.valueOf(df.format(BMI)) + "  Obese");
				} else if (BMI < 18.5) {
					tvResult.setBackgroundColor(getResources().getColor(
							R.color.sathi_Underweight));
					tvResult.setText(String.valueOf(df.format(BMI))
							+ "  Underweight");
				} else if (BMI > 40) {
					// Morbid obesity: above 40
					tvResult.setBackgroundColor(getResources().getColor(
							R.color.sathi_Morbidobesity));
					tvResult.setText(String.valueOf(df.format(BMI))
							+ "  Morbidobesity");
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
				tvResult.setText("");
			}
		});

	}
}
