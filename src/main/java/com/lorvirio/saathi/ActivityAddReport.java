/*
 * Collects one month's lab values in a form, derives BMI and creatinine clearance into their
 * fields, and saves the values under a month-year key. onCreate binds the fourteen inputs and two
 * spinners, prefills weight from the stored profile, and computes BMI at start when stored weight
 * and height both exist. The clearance button reads age from the stored birth date, along with
 * stored weight, stored gender and the typed serum value. The save button refuses a month-year
 * already stored, writes every field through getETString so blanks become "0", and then clears the
 * form.
 */
package com.lorvirio.saathi;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.torlerex.siginineasy.utils.ConnectionDetector;
import com.torlerex.signineasy.data.ModelMonthlyReport;
import com.torlerex.signineasy.tools.SharedPrefData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityAddReport extends CC_BaseActivity {
	private Context mContext = null;
	/**
	 * Fourteen inputs, declared in the same order as the values passed to insertorUpdate on save.
	 */
	EditText et_wt,et_cd4,et_bmi,et_hemo,et_tlc,et_platelet,et_urea,etserum,et_ccrate,et_totprotein,et_bili,et_album,et_sgot,et_sgpt;
	Spinner spinner1,spinner2;
	private SharedPrefData mySharedPref;
	ModelMonthlyReport dbMonthlyReport;
	private ConnectionDetector connectionDetector;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_report);
		mContext = this;
		if (mySharedPref == null) {
			mySharedPref = new SharedPrefData(mContext);
		}
		// Report store the save button uses to check for the month's entry and then write it.
		dbMonthlyReport = new ModelMonthlyReport(mContext);
		ImageView imgHome = (ImageView) findViewById(R.id.img_home);
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		imgHome.setVisibility(View.GONE);
		   
		img_back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
		
				finish();
			}
		});

		et_wt=(EditText)findViewById(R.id.et_wt);
		et_cd4=(EditText)findViewById(R.id.et_cd4);
		et_bmi=(EditText)findViewById(R.id.et_bmi);
		et_hemo=(EditText)findViewById(R.id.et_hemo);
		et_tlc=(EditText)findViewById(R.id.et_tlc);
		et_platelet=(EditText)findViewById(R.id.et_platelet);
		et_urea=(EditText)findViewById(R.id.et_urea);
		etserum=(EditText)findViewById(R.id.etserum);
		et_ccrate=(EditText)findViewById(R.id.et_ccrate);
		et_totprotein=(EditText)findViewById(R.id.et_totprotein);
		et_bili=(EditText)findViewById(R.id.et_bili);
		et_album=(EditText)findViewById(R.id.et_album);
		et_sgot=(EditText)findViewById(R.id.et_sgot);
		et_sgpt=(EditText)findViewById(R.id.et_sgpt);
		// Weight is prefilled from the stored profile; the clearance button later reads the stored
		// value, not this field.
		et_wt.setText(""+mySharedPref.getweight());
		spinner1 = (Spinner)findViewById(R.id.spinner1);
		
		   List<String> month = new ArrayList<String>();
		   month.add("Jan");
		   month.add("Feb");
		   month.add("Mar");
		   month.add("Apr");
		   month.add("May");
		   month.add("Jun");
		   month.add("Jul");
		   month.add("Aug");
		   month.add("Sep");
		   month.add("Oct");
		   month.add("Nov");
		   month.add("Dec");
		   // Spinner text goes into the report key as it stands, so "Jan" with "2016" saves under
		   // "Jan 2016".
		   ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, month);
		   dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		   spinner1.setAdapter(dataAdapter1);
		
		   spinner2 = (Spinner)findViewById(R.id.spinner2);
		   List<String> year = new ArrayList<String>();
		   year.add("2016");
		   year.add("2017");
		   year.add("2018");
		   year.add("2019");
		   year.add("2020");
		   year.add("2021");
		   year.add("2022");
		   year.add("2023");
		   year.add("2024");
		   year.add("2025");
		ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, year);
		dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2.setAdapter(dataAdapter2);
		
		
		String wt=mySharedPref.getweight();
		String ht=mySharedPref.getheight();
		// BMI is filled in here only when both stored values are non-empty; editing the weight
		// field afterwards does not recompute it.
		if(!wt.equals("")&&!ht.equals("")){
			calculateBMI(wt,ht);
		}
		
		
		Button buttoncal=(Button)findViewById(R.id.buttoncal);
		buttoncal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				
				String serum=etserum.getText().toString();
				String wt=mySharedPref.getweight();
				String gender=mySharedPref.getgender();
				String dob=mySharedPref.getdob();
				// The stored birth date is split on "-" as day, month and year; an empty date
				// makes the button do nothing.
				if(dob.length()!=0){
				String[] sss = dob.split("-");
				int d = Integer.parseInt(sss[0]);
				int m = Integer.parseInt(sss[1]);
				int y = Integer.parseInt(sss[2]);
				String age=getAge(y, m, d);
				Log.i("age", "age   "+age);
			
				// Any empty input leads to this prompt, not only serum; getAge always returns
				// digits, so age is never empty here.
				if(age.equals("")||wt.equals("")||serum.equals("")||gender.equals("")){
					justToast("Enter Serum Creatinine");
				}
				else{
					calculateCreatinine(age, wt, serum, gender);
				}
				
				
			}
			}
		});
		
		
	
		Button bCalculate=(Button)findViewById(R.id.bCalculate);
		bCalculate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(et_wt.getText().toString().length()!=0){
				if(et_cd4.getText().toString().length()!=0){
				if(et_bmi.getText().toString().length()!=0){
				if(et_hemo.getText().toString().length()!=0){
				if(et_tlc.getText().toString().length()!=0){
				if(et_platelet.getText().toString().length()!=0){
				if(et_urea.getText().toString().length()!=0){
				if(etserum.getText().toString().length()!=0){
				if(et_ccrate.getText().toString().length()!=0){
				if(et_totprotein.getText().toString().length()!=0){
				if(et_bili.getText().toString().length()!=0){
				if(et_album.getText().toString().length()!=0){
				if(et_sgot.getText().toString().length()!=0){
				if(et_sgpt.getText().toString().length()!=0){
				
				}
				else{
					
				}
				}
				}
				}
				}
				}
				}
				}
				}
				}
				}
				}
				}
				}
				// The key is the month text, a space and the year, e.g. "Mar 2017"; only one
				// report per key is accepted.
				String mt=spinner1.getSelectedItem().toString();
				String yr=spinner2.getSelectedItem().toString();
				String monthyr=mt+" "+yr;

				Log.i("selected m and y===>>>", ""+monthyr);


				if (dbMonthlyReport.isReportExist(monthyr)) {
					justToast(monthyr+" Report already added");
				} else {
					justToast("Report Saved");
					// Blank fields are stored as "0" by getETString.
					dbMonthlyReport.insertorUpdate(monthyr,getETString(et_wt),getETString(et_cd4),getETString(et_bmi),getETString(et_hemo),getETString(et_tlc),getETString(et_platelet),getETString(et_urea),getETString(etserum),getETString(et_ccrate),getETString(et_totprotein),getETString(et_bili),getETString(et_album),getETString(et_sgot),getETString(et_sgpt));
					// Clearing resets both spinners to their first entries, so the next entry
					// starts at "Jan 2016".
					clearForm();
				}
				
			}
		});
	
	
		
	}

	/**
	 * Divides weight by height squared and writes the result with two decimals into the BMI field.
	 * Weight must be whole-number text while height may be decimal; e.g. "70" and "1.75" give
	 * 70/3.0625 = 22.857, shown as "22.86". If height fails to parse, weight is not parsed either
	 * and both stay 0.
	 */
	public void calculateBMI(String weightText,String heightText){
		
		double height = 0;
		int weight = 0;
		try{
		 height = Double.parseDouble(heightText);
		 weight = Integer.parseInt(weightText);
		}catch(NumberFormatException ne) {
			ne.printStackTrace();
		}
		 
		 
		// With both values at 0 this is 0/0, which is NaN in double arithmetic; a non-zero weight
		// over zero height gives infinity.
		double c = weight / (height * height);
		   System.out.printf("%n Your weight in kilos: " + weight);
		 System.out.printf("%n Your height: " + height);
		 System.out.printf("%n Your BMI is " + Math.round(c) + ".");
		 
		 DecimalFormat df = new DecimalFormat("#.00");
		 
		 //BMI≥18.5 to ≤25------->>>> Normal BMI     BMI≥25 to ≤30------>>>> Over following BMI     BMI≥30 to ≤40------->>>> Obesity BMI    <18.5-------->>>	Under following BMI      >40------>>>>>Morbid obesity
		 String bmi=String.valueOf(df.format(c));
		// Formatted text containing "Na" is replaced with 00.00; every range below writes the same
		// formatted value.
		if(bmi.contains("Na")){
				et_bmi.setText("00.00");
		}
		else{
		if((c>=18.5)&&(c<=25.0)){
			 et_bmi.setText(String.valueOf(df.format(c)));
			 
		 }
		else if((c>=25.0)&&(c<=30.0)){
				 et_bmi.setText(String.valueOf(df.format(c)));
				
			 }
		 
		else if((c>=30.0)&&(c<=40.0)){
			 et_bmi.setText(String.valueOf(df.format(c)));
			
			 
		 }
		else if((c<18.5)){
			et_bmi.setText(String.valueOf(df.format(c)));
			 
			 
		 }
		else if((c>40.0)){
			 et_bmi.setText(String.valueOf(df.format(c)));
			
			 
		 }
		}
		}
		 
	/**
	 * Computes clearance as (140 - age) times weight over 72 times serum, scaled by 0.85 when
	 * gender equals "female" ignoring case, and writes it with two decimals. For age 40, weight 70
	 * and serum 1.0: 100*70 = 7000, over 72 gives 97.22; the female result is 82.64. Age and
	 * weight must be whole-number text; a parse failure leaves that value and those after it at 0.
	 */
	public void calculateCreatinine(String ageText,String weightText,String serumText, String gender){
		
			 //creatinine clearance = ({140 - age} * weight) / (72 * serum creatinine)
			// For female patients, multiply the result by 0.85.
		int age=0;
		int weight = 0;
		double serum=0;
		try{
		age=Integer.parseInt(ageText);
		 weight = Integer.parseInt(weightText);
		 serum=Double.parseDouble(serumText);

		}catch(NumberFormatException ne) {
			ne.printStackTrace();
		}
		 
			double c;
			if(gender.equalsIgnoreCase("female")){
				 // (140-age)*weight is computed in int and widens to double only at the division;
				 // serum 0 gives infinity or NaN.
				 c = ((140-age)*weight)/(72*serum);
				 c = c * 0.85;
				 DecimalFormat df = new DecimalFormat("#.00");
				 String ccrate=String.valueOf(df.format(c));
				if(ccrate.contains("Na")){
					et_ccrate.setText("00.00");
				}
				else{
				 if((c>=88)&&(c<=128)){
					 et_ccrate.setText(String.valueOf(df.format(c)));
				 }
				 else if((c<88)){
					 et_ccrate.setText(String.valueOf(df.format(c)));
				 }
				 else if((c>128)){
					 et_ccrate.setText(String.valueOf(df.format(c)));
				 }
				}
			}
			else{
				c = ((140-age)*weight)/(72*serum);
				DecimalFormat df = new DecimalFormat("#.00");
				String ccrate=String.valueOf(df.format(c));
				if(ccrate.contains("Na")){
					et_ccrate.setText("00.00");
				}
				else{
				if((c<97)){
					 et_ccrate.setText(String.valueOf(df.format(c)));
				 }
				 else if((c>137)){
					 et_ccrate.setText(String.valueOf(df.format(c)));
				 }
				 else if((c>=97)&&(c<=137)){
					 et_ccrate.setText(String.valueOf(df.format(c)));
				 }
				}
			
			}
	}
	
	
	/**
	 * Age is returned in whole years: the difference in years, minus one when today's day-of-year
	 * comes before the birth day-of-year. month counts from 1, as in the stored dd-MM-yyyy date.
	 */
	private String getAge(int year, int month, int day){
	   
	   // Both calendars start at the current instant, so dob keeps today's time of day after set.
	   Calendar dob = Calendar.getInstance();  
	   Calendar today = Calendar.getInstance();  

	   dob.set(year, month - 1, day);

	   int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);  

	    // E.g. a birth day-of-year of 200 with today at 150 gives one less than the plain year
	    // difference.
	    if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)){
	          age--;  
	    }

	  Integer ageInt = new Integer(age);
	  String ageS = ageInt.toString();

	 return ageS;
	}
	
	/**
	 * Resets every input and both spinners to their first entries; called after a successful save.
	 */
	public void clearForm(){
		et_wt.setText("");
		et_cd4.setText("");
		et_bmi.setText("");
		et_hemo.setText("");
		et_tlc.setText("");
		et_platelet.setText("");
		et_urea.setText("");
		
		etserum.setText("");
		et_ccrate.setText("");
		et_totprotein.setText("");
		et_bili.setText("");
		et_album.setText("");
		et_sgot.setText("");
		et_sgpt.setText("");
		
		spinner1.setSelection(0);
		spinner2.setSelection(0);
	}
	
	/**
	 * Returns the field text, or "0" when it is empty; whitespace-only text counts as non-empty
	 * and is returned unchanged.
	 */
	public String getETString(EditText et){
		
		String val;
		if(et.getText().toString().length()!=0){
			val=et.getText().toString();
		}
		else{
			val="0";
		}
		
		return val;
	}
	
	
	
	
}
