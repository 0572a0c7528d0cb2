/*
 * Collects a patient's height, weight, gender and four clinic dates, saves them through
 * SharedPrefData, and shows the medication records held by ModelMedication. onCreate builds the
 * four date pickers before any date label can open one, then refills the form from the saved
 * values. The register button checks that no field is empty, stores every value and also stores
 * two derived dates: the next clinic visit and the next CD4 date. onResume and the adapter's
 * delete dialog both reload medicationList from the database and install a fresh MyAdapter1,
 * because each adapter only shows a copy taken when it was built.
 */
package com.lorvirio.saathi;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torlerex.siginineasy.utils.ListSizeHelper;
import com.torlerex.signineasy.data.ModelMedication;
import com.torlerex.signineasy.tools.SharedPrefData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class ActivityPersonalInfo extends CC_BaseActivity {
	TextView lbl_date_of_birth,lte_of_birth;
	EditText etheight,etweight;
	private DatePickerDialog dateOfBirth;
	private DatePickerDialog artDatePicker;
	private DatePickerDialog cd4Datepicker;
	private DatePickerDialog lastartVisitPicker;
	
	TextView artDate,cd4date,lastartVisit;
	/**
	 * Pattern shared by every picker callback and by the register handler's parser; if the two
	 * patterns drift apart, the saved dates stop parsing.
	 */
	private SimpleDateFormat dateFormatter;
	ModelMedication db;
	
	private SharedPrefData mySharedPref;

	ArrayList<Map<String, String>> mListItemArrayList = new ArrayList<Map<String, String>>();
	/**
	 * Shared by onResume, the item-click handler and the adapter's delete dialog. Each reload
	 * replaces it with a new list, so the click positions stay valid only because a new adapter is
	 * installed at the same time.
	 */
	ArrayList<Map<String, String>> medicationList;
	/**
	 * Format for the birth-date label used by launchDatePicker. It matches the dd/MM/yyyy output
	 * that launchDatePicker writes.
	 */
	private SimpleDateFormat mFmt1 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
	private Context mContext = null;

	ListView mListView;
	private MyAdapter1 adapter;
	TextView lblDOB;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personalinfo);
		mContext = ActivityPersonalInfo.this;

		// mySharedPref must exist before the saved values are read back at the end of onCreate.
		if(mySharedPref==null)
		  mySharedPref=new SharedPrefData(this);
		mActivity=this;
		db=new ModelMedication(mContext);
		
		dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
	       
        // Must run before the click listeners below, since they call show() on the dialogs it
        // creates.
        setDateTimeField();
		
		// Starts empty so that onResume can call clear() on it the first time.
		medicationList=new ArrayList<Map<String, String>>();
		
		lbl_date_of_birth = (TextView)findViewById(R.id.lbl_date_of_birth);	
		lbl_date_of_birth.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) {
				dateOfBirth.show();
			}
		});
		
		etheight = (EditText)findViewById(R.id.EditTextheight);
		etweight = (EditText)findViewById(R.id.EditTextweight);
		artDate = (TextView)findViewById(R.id.artDate);	
		artDate.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				artDatePicker.show();
			}
		});
		
		cd4date = (TextView)findViewById(R.id.cd4date);	
		cd4date.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				cd4Datepicker.show();
			}
		});
		
		lastartVisit = (TextView)findViewById(R.id.lastartVisit);	
		lastartVisit.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				lastartVisitPicker.show();
			}
		});
		
		Button butAddMedication = (Button)findViewById(R.id.butAddMedication);
		
		butAddMedication.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityAndKeep(ActivityAddMedication.class);
			}
		});	

		final RadioGroup rdo_gender_group = (RadioGroup) findViewById(R.id.rdo_gender_group);
		final RadioButton rdo_male 	= (RadioButton) findViewById(R.id.rdo_male);
		final RadioButton rdo_female 	= (RadioButton) findViewById(R.id.rdo_female);
		final RadioButton rdo_other 	= (RadioButton) findViewById(R.id.rdo_other);
		// Default selection only; the stored gender read at the end of onCreate overrides it.
		rdo_male.setChecked(true);

		rdo_gender_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		     @Override
		     public void onCheckedChanged(RadioGroup group, int checkedId) {
		          int selectedId = group.getCheckedRadioButtonId();
		          if(selectedId == rdo_male.getId()) {
		          
		          } else if (selectedId ==rdo_female.getId()) {
		        	  
		        	  
		          }
		       }
		   });
		
		mListView = (ListView)findViewById(R.id.listviewmedicine);
		
		try{
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> pParent, View pView, int pPosition, long pId) 
				{
					Intent intent=new Intent(ActivityPersonalInfo.this,ActivityEditMedication.class);	
					// The string concatenation turns a missing map entry into the text "null"
					// rather than a null extra.
					intent.putExtra("name", ""+medicationList.get(pPosition).get("name"));
					intent.putExtra("id", ""+medicationList.get(pPosition).get("med_id"));
					
					startActivity(intent);
				}
			});
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		Button btn_register = (Button) findViewById(R.id.btn_register);
		btn_register.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {		
				
				String height = etheight.getText().toString();
				String weight = etweight.getText().toString();
				
				String gender;
				// Exactly one of the three gender values is always chosen, so only the text and
				// date fields need the emptiness check below.
				if(rdo_male.isChecked()){
					gender="Male";
				 }
				 else if(rdo_female.isChecked()){
					gender="Female";
				 }else{
					 gender="Other";
				 }
		
				String dob = lbl_date_of_birth.getText().toString();
				String artdate = artDate.getText().toString();
				String cd4Date = cd4date.getText().toString();
				String lastartVisit1 = lastartVisit.getText().toString();
				
				// Rejects the save if any of the six fields is empty. When that happens nothing is
				// written, including the derived dates.
				if(height.equalsIgnoreCase("") || weight.equalsIgnoreCase("") ||dob.equalsIgnoreCase("") ||artdate.equalsIgnoreCase("") ||cd4Date.equalsIgnoreCase("") ||lastartVisit1.equalsIgnoreCase("")){
					justToast("All Fields are required");
				}else{
					mySharedPref.setgender(gender);
					mySharedPref.setheight(height);
					mySharedPref.setweight(weight);
					mySharedPref.setdob(dob);
					mySharedPref.setart_start_date(artdate);
					mySharedPref.setlast_cd4_date(cd4Date);
					mySharedPref.setlast_art_visited(lastartVisit1);
					
					
					
					// Parses with the same dd-MM-yyyy pattern that the pickers write into the
					// labels.
					DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
					 Date date1 = null;
					try {
						date1 = df.parse(lastartVisit1);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					
					
					// next clinic visit is 30 days after the last ART visit
					 Calendar c = Calendar.getInstance(); 
					 c.setTime(date1); 
				
					 	// Calendar.add moves across month ends. For example, a last visit on 15
					 	// January plus 30 days gives 14 February.
					 	c.add(Calendar.DATE, 30);
					 	
					 	date1 = c.getTime();
				    System.out.println("date after 30 days " + df. format(date1));  
					
					mySharedPref.set_next_clinic_visit(""+df. format(date1));
					
					
					Date date2 = null;
					try {
						date2 = df.parse(cd4Date);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					
					// next CD4 test is 6 months after the last one
					Calendar c1 = Calendar.getInstance(); 
					 c1.setTime(date2); 
					 	// Month addition clamps to the end of a shorter month. For example, a CD4
					 	// date of 31 August plus 6 months gives the last day of February.
					 	c1.add(Calendar.MONTH, 6);
					 	
					 	date2 = c1.getTime();
				    System.out.println("date after 6 month " + df. format(date2));  
					mySharedPref.set_next_cd4_date(""+df. format(date2));
					
					
					justToast("Information Saved");
				}
			 }
		});	

		
		// Refills the form from saved values each time the activity is created. This runs after
		// the listeners are set, and setting text does not fire the click listeners.
		etheight.setText(mySharedPref.getheight());
		etweight.setText(mySharedPref.getweight());
		lbl_date_of_birth.setText(mySharedPref.getdob());
		artDate.setText(mySharedPref.getart_start_date());
		cd4date.setText(mySharedPref.getlast_cd4_date());
		lastartVisit.setText(mySharedPref.getlast_art_visited());
		
		// The values saved are "Male", "Female" and "Other". The case-insensitive match restores
		// the first two, and any other stored text falls back to Other.
		if(mySharedPref.getgender().equalsIgnoreCase("male")){
			rdo_male.setChecked(true);
		}else if(mySharedPref.getgender().equalsIgnoreCase("female")){
			rdo_female.setChecked(true);
		}else{
			rdo_other.setChecked(true);
		}
		
	}

	@Override
		protected void onResume() 
		{
			// Clearing the old list before replacing it does not affect the current adapter, which
			// holds its own copy.
			medicationList.clear();
			medicationList=db.getMedicationList();
			Log.i("getMedicationList------>>", "-->>>>>>>>>"+medicationList.size());
			
			// A new adapter is needed because MyAdapter1 copies the list at construction, so
			// records added on other screens appear only after this step.
			adapter=new MyAdapter1(mContext,medicationList);
			mListView.setAdapter(adapter);
			
			// Called after setAdapter so that it sees the new rows.
			ListSizeHelper.getListViewSize(mListView);
			mListView.setFastScrollEnabled(true);
			
			super.onResume();
		}
	/**
	 * Creates one dialog per date label, each opening on today's date. Each callback sets the
	 * chosen year, month and day on a Calendar and writes it to its label as dd-MM-yyyy. The
	 * dialogs are built once and reused on every tap.
	 */
	private void setDateTimeField() {
		 
		Calendar newCalendar = Calendar.getInstance();
        dateOfBirth = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                lbl_date_of_birth.setText(dateFormatter.format(newDate.getTime()));          }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        Calendar newCalendar1 = Calendar.getInstance();
        artDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                artDate.setText(dateFormatter.format(newDate.getTime()));          }

        },newCalendar1.get(Calendar.YEAR), newCalendar1.get(Calendar.MONTH), newCalendar1.get(Calendar.DAY_OF_MONTH));

        
        Calendar newCalendar2 = Calendar.getInstance();
        cd4Datepicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                cd4date.setText(dateFormatter.format(newDate.getTime()));          }

        },newCalendar2.get(Calendar.YEAR), newCalendar2.get(Calendar.MONTH), newCalendar2.get(Calendar.DAY_OF_MONTH));

        
        Calendar newCalendar3 = Calendar.getInstance();
        lastartVisitPicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                lastartVisit.setText(dateFormatter.format(newDate.getTime()));          }

        },newCalendar3.get(Calendar.YEAR), newCalendar3.get(Calendar.MONTH), newCalendar3.get(Calendar.DAY_OF_MONTH));
    }

	/**
	 * Adapts a snapshot of the medication maps for the list view, one row per record showing its
	 * "name" value, with a delete icon that asks for confirmation.
	 */
	public class MyAdapter1 extends BaseAdapter {


		private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

		private Context context;

		private ArrayList<Map<String, String>> stringArray;
		ArrayList<Map<String, String>> mListItemsDummy ;

		public MyAdapter1(Context _context, ArrayList<Map<String,String>> arr) 
		{
			stringArray = arr;
			context = _context;
			mListItemsDummy = new ArrayList<Map<String, String>>();
			// Takes a copy so that later changes to the caller's list do not change the rows this
			// adapter reports.
			mListItemsDummy.addAll(stringArray);
		}

		@Override
		public int getCount() 
		{
			// Counts the snapshot copy, not stringArray.
			return mListItemsDummy.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return mListItemsDummy.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			// Every row reports id 0, so the item-click handler identifies a record by position
			// only.
			return 0;
		}

		/**
		 * A new row is inflated on every call; the recycled view v is ignored except as the
		 * fallback when inflation fails.
		 */
		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View v, ViewGroup parent) {

			View view;

			try{
				LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(R.layout.list_item_medicine, null);
				TextView tvname = (TextView)view.findViewById(R.id.tv_medName);
				tvname.setText(mListItemsDummy.get(position).get("name"));

				ImageView img_email=(ImageView)view.findViewById(R.id.img_delete);
				img_email.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
						alertDialog.setTitle("Confirm Delete...");
						alertDialog.setMessage("Are you sure you want delete this?");
						alertDialog.setPositiveButton("YES",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								dialog.cancel();
								// Deletes by the record's name from this adapter's snapshot. It
								// then rebuilds the list the same way onResume does, so the row
								// positions match the reloaded medicationList.
								db.delete(mListItemsDummy.get(position).get("name"));

								medicationList=db.getMedicationList();
								Log.i("getMedicationList------>>", "-->>>>>>>>>"+medicationList.size());
	
								adapter=new MyAdapter1(mContext,medicationList);
								mListView.setAdapter(adapter);
								
								ListSizeHelper.getListViewSize(mListView);
								mListView.setFastScrollEnabled(true);							
							}
						});

						alertDialog.setNegativeButton("NO",	new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								dialog.cancel();
							}
						});
						alertDialog.show();
					}
				});
			}catch(Exception e)
			{
				e.printStackTrace();
				// When building the row throws, the recycled view is returned instead, and it may
				// be null.
				view =  v;
			}
			return view;
		}
	}
		/**
		 * Builds a birth-date dialog whose callback accepts only past dates in a fixed age window.
		 * The accepted date is written to lblDOB as dd/MM/yyyy; a rejected date resets the label
		 * to "Day/Month/Year" and shows a toast.
		 */
		@SuppressWarnings("deprecation")
		private void launchDatePicker()
		{
			XPDatePickerDialog mDatePicker = new XPDatePickerDialog(new DatePickerDialog.OnDateSetListener()
			{
				@Override
				public void onDateSet(android.widget.DatePicker datePicker, int pYearSelected, int pMonthOfYear, int pDayOfMonth) 
				{
			      	SimpleDateFormat dtf1=new SimpleDateFormat("d-M-yyyy",Locale.getDefault());
			      	SimpleDateFormat dtf2=new SimpleDateFormat("dd/MM/yyyy",Locale.getDefault());
			    	try {
						// DatePicker months are zero-based, hence the +1. For example, day 5 with
						// month index 2 becomes "5-3-" followed by the year, which dtf1 reads as 5
						// March.
						Date birthDate = dtf1.parse(pDayOfMonth+"-"+(pMonthOfYear+1)+"-"+pYearSelected);
						final Date nowDate =new Date(System.currentTimeMillis());
						if(birthDate.before(nowDate))
						{
							  Calendar c=Calendar.getInstance();
							  int cur_mYear = c.get(Calendar.YEAR);
							  // With the current year Y, only years Y-100 through Y-15 inclusive
							  // pass the check below. Comparing whole years alone means a birthday
							  // later in year Y-15 still passes.
							  int chk_year1 = cur_mYear - 15;
							  Log.i("year after substracting 18... ", chk_year1+"");
							  int chk_year2 = cur_mYear - 100;
							  Log.i("year after substracting 100... ", chk_year2+"");
							  
							  
							  if(pYearSelected>chk_year1 || pYearSelected<chk_year2)
							  {
								    lblDOB.setText("Day/Month/Year");
									Toast.makeText(getBaseContext(),"Birthdate must be 15 year less than current date",Toast.LENGTH_SHORT).show();
							  }
							  else
								lblDOB.setText(dtf2.format(birthDate));
						
						}
						else
						{
							  lblDOB.setText("Day/Month/Year");
							  Toast.makeText(getBaseContext(),"Birthdate must be less than current date",Toast.LENGTH_SHORT).show();
						}
						
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				
			});
		    
			// Text that does not start with "DD" is parsed with mFmt1 to preset the dialog. Text
			// that does not parse, such as "Day/Month/Year", is logged, and the dialog keeps its
			// own date.
			if(!lblDOB.getText().toString().startsWith("DD"))
			{
				  try {
					Date dob= mFmt1.parse(lblDOB.getText().toString());
					Calendar cal=Calendar.getInstance();
					cal.setTime(dob);
					// The day-month-year order here is the order this call takes its arguments in,
					// and the month is passed zero-based straight from Calendar.
					mDatePicker.setDialogDate(cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH), cal.get(Calendar.YEAR));
					
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			
		}
		/**
		 * Returns true for any text that Double.parseDouble accepts, including surrounding spaces,
		 * exponents such as "1e3" and "NaN". Only NumberFormatException is caught, so a null
		 * argument throws NullPointerException.
		 */
		public static boolean isNumeric(String str)  
		{  
			boolean ret=true;
			try  
			{  
				Double.parseDouble(str);  
			}  
			catch(NumberFormatException nfe)  
			{  
				ret=false;
			}  
			return ret;
		}  

}
