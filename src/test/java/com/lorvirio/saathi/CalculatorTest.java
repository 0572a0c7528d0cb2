/*
 * Tests the calculator screens: the two-tab host, the BMI bands with their colours, and creatinine
 * clearance for male and female with its three ranges.
 */
package com.lorvirio.saathi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.junit.Test;

public class CalculatorTest extends AppTestBase {

	private String calculate(Activity calc, String... values) {
		// Values fill these fields by position, so a call with two values leaves etserum
		// untouched.
		int[] fields = { R.id.etage, R.id.etweight, R.id.etserum };
		for (int i = 0; i < values.length; i++) {
			type(calc, fields[i], values[i]);
		}
		click(calc, R.id.bCalculate);
		return text(calc, R.id.tvResult);
	}

	private int resultColor(Activity calc) {
		// The result's background is read as a ColorDrawable so the band colours can be compared.
		return ((ColorDrawable) ((TextView) calc.findViewById(R.id.tvResult)).getBackground()).getColor();
	}

	@Test
	public void calculatorHasABmiTabAndACreatinineTab() {
		ActivityCalculatorBoth both = open(ActivityCalculatorBoth.class);
		assertEquals("Calculator", text(both, R.id.tvheaderTitle));
		assertEquals(2, both.getTabHost().getTabWidget().getTabCount());
		assertEquals(ActivityBMI.class, both.getCurrentActivity().getClass());
		both.getTabHost().setCurrentTab(1);
		assertEquals(ActivityCalculator.class, both.getCurrentActivity().getClass());
	}

	@Test
	public void bmiGivesEachBand() {
		ActivityBMI bmi = open(ActivityBMI.class);
		// A missing value gives "00.00" instead of a result.
		assertEquals("00.00", calculate(bmi, "", ""));
		assertEquals("00.00", calculate(bmi, "1.75", ""));
		// Each expected value is weight over height squared: 70 / 1.75² = 70 / 3.0625 = 22.86.
		Object[][] bands = { { "70", "22.86  Normal", R.color.sathi_Normal },
				{ "80", "26.12  Overweight", R.color.sathi_Overweight },
				{ "100", "32.65  Obese", R.color.sathi_Obese },
				{ "50", "16.33  Underweight", R.color.sathi_Underweight },
				{ "130", "42.45  Morbidobesity", R.color.sathi_Morbidobesity } };
		for (Object[] band : bands) {
			assertEquals(band[1], calculate(bmi, "1.75", (String) band[0]));
			assertEquals(app.getColor((Integer) band[2]), resultColor(bmi));
		}
		click(bmi, R.id.bClear);
		assertEquals("", text(bmi, R.id.etweight));
		assertEquals("", text(bmi, R.id.tvResult));
	}

	@Test
	public void creatinineClearanceScalesFemaleBy085AndGivesItsRanges() {
		ActivityCalculator calc = open(ActivityCalculator.class);
		assertEquals("00.00", calculate(calc, "", "", ""));
		assertEquals("00.00", calculate(calc, "40", "", "1.0"));

		// The expected values follow (140 − age) × weight / (72 × serum). Age 40 gives 100 × 70 /
		// 72 = 97.22, and age 60 gives 80 × 70 / 72 = 77.78.
		assertEquals("97.22 Normal range", calculate(calc, "40", "70", "1.0"));
		assertEquals(app.getColor(R.color.sathi_Normal), resultColor(calc));
		assertEquals("77.78 Bellow range", calculate(calc, "60", "70", "1.0"));
		assertEquals(Color.YELLOW, resultColor(calc));
		assertEquals("187.50 Higher range", calculate(calc, "20", "90", "0.8"));
		assertEquals(Color.RED, resultColor(calc));

		click(calc, R.id.rdo_female);
		// Female multiplies by 0.85, so 97.22 × 0.85 = 82.64 falls to Bellow range. Age 30 gives
		// 106.94 × 0.85 = 90.90, which is Normal.
		assertEquals("82.64 Bellow range", calculate(calc, "40", "70", "1.0"));
		assertEquals("90.90 Normal range", calculate(calc, "30", "70", "1.0"));
		assertEquals("159.38 Higher range", calculate(calc, "20", "90", "0.8"));

		click(calc, R.id.bClear);
		assertEquals("", text(calc, R.id.etserum));
		assertEquals("", text(calc, R.id.tvResult));
	}
}
