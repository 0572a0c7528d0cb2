/*
 * Shows monthly test results as a grid, with six month headings across the top and one row per
 * test below. Each cell is blank when its value is missing or zero, and tinted when the value
 * falls outside a gender-specific range. onCreate only binds views and buttons. onResume reloads
 * everything from ModelMonthlyReport each time the screen comes back into view, so changes made
 * while another screen was on top appear on return. status() turns a test name and value into
 * "low", "high" or an empty string, and clickme passes a row's index and name to EditReport.
 */
package com.lorvirio.saathi;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlerex.signineasy.data.ModelMonthlyReport;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ActivityViewReport extends CC_BaseActivity {
	/**
	 * Holds this activity itself, so the ModelMonthlyReport constructor can receive a Context.
	 */
	Context mContext;
	public EditText EDT_SEARCH;
	ListView mListView;
	/**
	 * Report rows as maps: key "name" holds the test name and keys "1" to "6" hold numeric strings
	 * for cells tv1 to tv6; a key may be absent. onResume replaces this list with a new one on
	 * each call.
	 */
	ArrayList<Map<String, String>> mListItemArrayList = new ArrayList<Map<String, String>>();

	private String fromScope = "";
	MyAdapter1 adapter;

	View empty, emptyFav, emptyFavFound;
	Intent serviceIntent;
	
	ModelMonthlyReport db;
	LinearLayout llreport; 
	/**
	 * tvone to tvsix are the month headings, filled in order from the first six entries of
	 * db.getMonths().
	 */
	TextView tvone, tvtwo, tvthree, tvfour, tvfive, tvsix;;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewreport);
		mContext = this;

		empty = findViewById(R.id.txtNoExpoFound);
		 emptyFav = findViewById(R.id.txtNoFavExpo);
		 emptyFavFound = findViewById(R.id.txtNoExpo);
		mListView = (ListView) findViewById(R.id.listview);
		mListItemArrayList.clear();

		// Created once here and reused by every onResume call.
		db = new ModelMonthlyReport(mContext);
		 
		 
		/* ------- Top title Bar Start ---------- */
		ImageView imgHome = (ImageView) findViewById(R.id.img_home);
		TextView tvHeader = (TextView) findViewById(R.id.tvheaderTitle);
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
	    llreport = (LinearLayout) findViewById(R.id.llreport);
		 imgHome.setVisibility(View.GONE);
		 tvHeader.setText("Monthly Reports");
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		/* ------- Top title Bar End ---------- */

		Button butfab = (Button) findViewById(R.id.butfab);
		
		// The floating button opens ActivityAddReport; the grid is rebuilt by onResume when this
		// screen shows again.
		butfab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivityAndKeep(ActivityAddReport.class);
			}
		});
		tvone = (TextView)findViewById(R.id.tvone);
		tvtwo = (TextView)findViewById(R.id.tvtwo);
		tvthree = (TextView)findViewById(R.id.tvthree);
		tvfour = (TextView)findViewById(R.id.tvfour);
		tvfive = (TextView)findViewById(R.id.tvfive);
		tvsix = (TextView)findViewById(R.id.tvsix);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long arg3) {

			}
		});

	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i("------>>", "Services onpause()");
	}

	@Override
	public void onStop() {
		Log.i("............", "Services info onStop....");
		super.onStop();
	}

	@Override
	public void onDestroy() {
		Log.i("............", "Services info onDestroy....");
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		try
		{
		// Headings are set one by one. If getMonths returns fewer than six entries, get throws
		// IndexOutOfBoundsException at the first missing index, and the catch logs it. That
		// heading and the ones after it keep their earlier text.
		ArrayList<String> lmonth=db.getMonths();
	
				tvone.setText(lmonth.get(0)+"");
				tvtwo.setText(lmonth.get(1)+"");
				tvthree.setText(lmonth.get(2)+"");
				tvfour.setText(lmonth.get(3)+"");
				tvfive.setText(lmonth.get(4)+"");
				tvsix.setText(lmonth.get(5)+"");
		
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// This try is separate from the headings block, so a failure there still lets the rows
		// load.
		try
		{
			mListItemArrayList.clear();
			mListItemArrayList=db.getMonthlyReport();
			// onResume runs on every return to this screen, so the old rows are removed first;
			// without this each return would append a duplicate set.
			llreport.removeAllViews();
			for(int i=0;i<mListItemArrayList.size();i++)
			{
				// Each row is a fresh inflation of list_item_report with no parent, and it is
				// added to llreport only at the end of this iteration.
				View child=getLayoutInflater().inflate(R.layout.list_item_report, null);
				TextView tvName=(TextView)child.findViewById(R.id.tvName);
				TextView tv1=(TextView)child.findViewById(R.id.tv1);
				TextView tv2=(TextView)child.findViewById(R.id.tv2);
				TextView tv3=(TextView)child.findViewById(R.id.tv3);
				TextView tv4=(TextView)child.findViewById(R.id.tv4);
				TextView tv5=(TextView)child.findViewById(R.id.tv5);
				TextView tv6=(TextView)child.findViewById(R.id.tv6);
				TextView textViewcount=(TextView)child.findViewById(R.id.textViewcount);
				tvName.setText(mListItemArrayList.get(i).get("name")+"");
				String nm=mListItemArrayList.get(i).get("name")+"";
				// The row's list index is stored as the text of textViewcount. clickme parses it
				// back to find the tapped row, so it must stay a plain integer string.
				textViewcount.setText(i+"");
				// All six cells follow the same steps. A missing key leaves the cell blank;
				// otherwise the string is shown, parsed as a double and checked by status()
				// against the row's test name. A string that fails to parse throws
				// NumberFormatException, which the outer catch logs, so this row and all later
				// rows are never added.
				if(mListItemArrayList.get(i).get("1")==null)
				{
					tv1.setText("");
				}
				else
				{
					tv1.setText(mListItemArrayList.get(i).get("1")+"");
					double et = Double.parseDouble(mListItemArrayList.get(i).get("1"));
					String st=status(et,nm);
					// A stored zero counts as no reading, so the text is cleared and no colour is
					// applied, whatever status returned. Example: for "Urea", a value of 0 gives
					// "low" from status, but the cell stays blank and untinted.
					if(et==0.0)
				    {
				    	tv1.setText("");
				    }
					else if(st.equalsIgnoreCase("high"))
				    {
				   	tv1.setBackgroundResource(R.drawable.b_over);
				   }
				   else if(st.equalsIgnoreCase("low"))
				   {
					   tv1.setBackgroundResource(R.drawable.b_lower);
				   }
				}
				if(mListItemArrayList.get(i).get("2")==null)
				{
					tv2.setText("");
				}
				else
				{
					tv2.setText(mListItemArrayList.get(i).get("2")+"");
					double et = Double.parseDouble(mListItemArrayList.get(i).get("2"));
					String st=status(et,nm);
					if(et==0.0)
				    {
				    	tv2.setText("");
				    }
					else if(st.equalsIgnoreCase("high"))
				    {
				   	tv2.setBackgroundResource(R.drawable.b_over);
				   }
				   else if(st.equalsIgnoreCase("low"))
				   {
					   tv2.setBackgroundResource(R.drawable.b_lower);
				   }
				}
				if(mListItemArrayList.get(i).get("3")==null)
				{
					tv3.setText("");
				}
				else
				{
					tv3.setText(mListItemArrayList.get(i).get("3")+"");
					double et = Double.parseDouble(mListItemArrayList.get(i).get("3"));
					String st=status(et,nm);
					if(et==0.0)
				    {
				    	tv3.setText("");
				    }
					else if(st.equalsIgnoreCase("high"))
				    {
				   	tv3.setBackgroundResource(R.drawable.b_over);
				   }
				   else if(st.equalsIgnoreCase("low"))
				   {
					   tv3.setBackgroundResource(R.drawable.b_lower);
				   }
				}
				if(mListItemArrayList.get(i).get("4")==null)
				{
					tv4.setText("");
				}
				else
				{
					tv4.setText(mListItemArrayList.get(i).get("4")+"");
					double et = Double.parseDouble(mListItemArrayList.get(i).get("4"));
					String st=status(et,nm);
					if(et==0.0)
				    {
				    	tv4.setText("");
				    }
					else if(st.equalsIgnoreCase("high"))
				    {
				   	tv4.setBackgroundResource(R.drawable.b_over);
				   }
				   else if(st.equalsIgnoreCase("low"))
				   {
					   tv4.setBackgroundResource(R.drawable.b_lower);
				   }
				}
				if(mListItemArrayList.get(i).get("5")==null)
				{
					tv5.setText("");
				}
				else
				{
					tv5.setText(mListItemArrayList.get(i).get("5")+"");
					double et = Double.parseDouble(mListItemArrayList.get(i).get("5"));
					String st=status(et,nm);
					if(et==0.0)
				    {
				    	tv5.setText("");
				    }
					else if(st.equalsIgnoreCase("high"))
				    {
				   	tv5.setBackgroundResource(R.drawable.b_over);
				    }
				   else if(st.equalsIgnoreCase("low"))
				   {
					   tv5.setBackgroundResource(R.drawable.b_lower);
				    }
				}
				if(mListItemArrayList.get(i).get("6")==null)
				{
					tv6.setText("");
				}
				else
				{
					tv6.setText(mListItemArrayList.get(i).get("6")+"");
					double et = Double.parseDouble(mListItemArrayList.get(i).get("6"));
					String st=status(et,nm);
					if(et==0.0)
				    {
				    	tv6.setText("");
				    }
					else if(st.equalsIgnoreCase("high"))
				    {
				   	tv6.setBackgroundResource(R.drawable.b_over);
				   }
				   else if(st.equalsIgnoreCase("low"))
				   {
					   tv6.setBackgroundResource(R.drawable.b_lower);
				   }
				}
				
				// Rows are appended in list order after removeAllViews, so row i is child i of
				// llreport and matches the index written to textViewcount.
				llreport.addView(child);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Opens EditReport for the tapped row. v must sit directly inside a row layout whose child 0
	 * is the index TextView and whose child 1 is a LinearLayout that starts with the name
	 * TextView; any other structure fails these casts with ClassCastException. The public void
	 * (View) shape is the one a layout onClick attribute calls.
	 */
	public void clickme(View v){
		// the row's first child holds its index, the second one holds the name
		LinearLayout llrep=(LinearLayout)v.getParent();
		LinearLayout ll1=(LinearLayout)llrep.getChildAt(1);
		TextView tvname=(TextView)ll1.getChildAt(0);
		TextView tv=(TextView)llrep.getChildAt(0);
		// parseInt throws NumberFormatException if the text is not an integer, which is why
		// onResume writes the bare index i.
		int pos=Integer.parseInt(tv.getText().toString());
		
		Intent newActivity1 = new Intent(this,EditReport.class);
		// "pos" is an index into the list getMonthlyReport returned when the grid was last built.
		newActivity1.putExtra("pos", pos);
		newActivity1.putExtra("name", tvname.getText().toString());
		startActivity(newActivity1);
	}
	/**
	 * Adapter for a ListView that builds each row with the same blank, zero and status rules as
	 * onResume, and reuses recycled row views through ViewHolder.
	 */
	public class MyAdapter1 extends BaseAdapter {
		private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

		private ArrayList<Map<String, String>> stringArray;
		private Context context;
		private LayoutInflater mInflator;

		ArrayList<Map<String, String>> mListItemsDummy;

		public MyAdapter1(Context _context, ArrayList<Map<String, String>> arr) {
			stringArray = arr;
			context = _context;
			mInflator = (LayoutInflater) _context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			mListItemsDummy = new ArrayList<Map<String, String>>();
			// The rows are copied into the adapter's own list, so later additions or removals in
			// the caller's list are not seen until a new adapter is made.
			mListItemsDummy.addAll(stringArray);
		}

		@Override
		public int getCount() {
			return mListItemsDummy.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mListItemsDummy.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vHolder;
			// A new row view is inflated only when no recycled view is offered. Its child lookups
			// are cached in a ViewHolder stored as the view's tag, and a recycled view gets its
			// holder back from that tag.
			if (convertView == null) {
				vHolder = new ViewHolder();
				convertView = ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.list_item_report, null);

				 vHolder.tvName=(TextView)convertView.findViewById(R.id.tvName);
				 vHolder.tv1=(TextView)convertView.findViewById(R.id.tv1);
				 vHolder.tv2=(TextView)convertView.findViewById(R.id.tv2);
				 vHolder.tv3=(TextView)convertView.findViewById(R.id.tv3);
				 vHolder.tv4=(TextView)convertView.findViewById(R.id.tv4);
				 vHolder.tv5=(TextView)convertView.findViewById(R.id.tv5);
				 vHolder.tv6=(TextView)convertView.findViewById(R.id.tv6);
		
				convertView.setTag(vHolder);
			} else {
				vHolder = (ViewHolder) convertView.getTag();
			}
			vHolder.tvName.setText((mListItemsDummy.get(position).get("name")) + "");
			String nm=(mListItemsDummy.get(position).get("name"))+"";
			// Same per-cell rules as onResume: a missing key gives a blank cell, zero gives a
			// blank cell, and any other value is tinted by status().
			if(mListItemsDummy.get(position).get("1")==null)
			{
				vHolder.tv1.setText("");
			}
			else
			{
				vHolder.tv1.setText((mListItemsDummy.get(position).get("1")) + "");
				double et = Double.parseDouble(mListItemsDummy.get(position).get("1"));
				String st=status(et,nm);
				if(et==0.0)
			    {
			    	vHolder.tv1.setText("");
			    }
				else if(st.equalsIgnoreCase("high"))
			    {
			   	vHolder.tv1.setBackgroundResource(R.drawable.b_over);
			   }
			   else if(st.equalsIgnoreCase("low"))
			   {
				   vHolder.tv1.setBackgroundResource(R.drawable.b_lower);
			   }
			}
			if(mListItemsDummy.get(position).get("2")==null)
			{
				vHolder.tv2.setText("");
			}
			else
			{
				vHolder.tv2.setText((mListItemsDummy.get(position).get("2"))+"");
				double et = Double.parseDouble(mListItemsDummy.get(position).get("2"));
				String st=status(et,nm);
				if(et==0.0)
			    {
			    	vHolder.tv2.setText("");
			    }
				else if(st.equalsIgnoreCase("high"))
			    {
			   	vHolder.tv2.setBackgroundResource(R.drawable.b_over);
			   }
			   else if(st.equalsIgnoreCase("low"))
			   {
				   vHolder.tv2.setBackgroundResource(R.drawable.b_lower);
			   }
			}
			if(mListItemsDummy.get(position).get("3")==null)
			{
				vHolder.tv3.setText("");
			}
			else
			{
				vHolder.tv3.setText((mListItemsDummy.get(position).get("3"))+ "");
			
				double et = Double.parseDouble(mListItemsDummy.get(position).get("3"));
				String st=status(et,nm);
				if(et==0.0)
			    {
			    	vHolder.tv3.setText("");
			    }
				else if(st.equalsIgnoreCase("high"))
			    {
			   	vHolder.tv3.setBackgroundResource(R.drawable.b_over);
			   }
			   else if(st.equalsIgnoreCase("low"))
			   {
				   vHolder.tv3.setBackgroundResource(R.drawable.b_lower);
			   }
			}
			if(mListItemsDummy.get(position).get("4")==null)
			{
				vHolder.tv4.setText("");
			}
			else
			{
				vHolder.tv4.setText((mListItemsDummy.get(position).get("4"))+ "");
				double et = Double.parseDouble(mListItemsDummy.get(position).get("4"));
				String st=status(et,nm);
				if(et==0.0)
			    {
			    	vHolder.tv4.setText("");
			    }
				else if(st.equalsIgnoreCase("high"))
			    {
			   	vHolder.tv4.setBackgroundResource(R.drawable.b_over);
			   }
			   else if(st.equalsIgnoreCase("low"))
			   {
				   vHolder.tv4.setBackgroundResource(R.drawable.b_lower);
			   }
			}
			if(mListItemsDummy.get(position).get("5")==null)
			{
				vHolder.tv5.setText("");
			}
			else
			{
				vHolder.tv5.setText((mListItemsDummy.get(position).get("5")) + "");
				double et = Double.parseDouble(mListItemsDummy.get(position).get("5"));
				String st=status(et,nm);
				if(et==0.0)
			    {
			    	vHolder.tv5.setText("");
			    }
				else if(st.equalsIgnoreCase("high"))
			    {
			   	vHolder.tv5.setBackgroundResource(R.drawable.b_over);
			   }
			   else if(st.equalsIgnoreCase("low"))
			   {
				   vHolder.tv5.setBackgroundResource(R.drawable.b_lower);
			   }
			}
			if(mListItemsDummy.get(position).get("6")==null)
			{
				vHolder.tv6.setText("");
			}
			else
			{
				vHolder.tv6.setText((mListItemsDummy.get(position).get("6")) + "");
				double et = Double.parseDouble(mListItemsDummy.get(position).get("6"));
				String st=status(et,nm);
				if(et==0.0)
			    {
			    	vHolder.tv6.setText("");
			    }
				else if(st.equalsIgnoreCase("high"))
			    {
			   	vHolder.tv6.setBackgroundResource(R.drawable.b_over);
			   }
			   else if(st.equalsIgnoreCase("low"))
			   {
				   vHolder.tv6.setBackgroundResource(R.drawable.b_lower);
			   }
			}
			 
			return convertView;
		}

		/**
		 * Holds the seven TextViews of one row, so getView does not repeat findViewById on
		 * recycled views.
		 */
		class ViewHolder {
			private TextView tv1,tv2,tv3,tv4,tv5,tv6,tvName;
		
		}

		
	}

	@SuppressLint("DefaultLocale")
	class MapComparator implements Comparator<Map<String, String>> {
		private final String key;

		public MapComparator(String key) {
			this.key = key;
		}

		@Override
		public int compare(Map<String, String> first,
				Map<String, String> second) {
			// TODO: Null checking, both for maps and values
			String firstValue = first.get(key);
			String secondValue = second.get(key);
			return firstValue.toLowerCase().compareTo(
					secondValue.toLowerCase());
		}
	}

	/**
	 * Returns true when Double.parseDouble accepts the string, as it does for "4.5" or "1e3", and
	 * false when it throws NumberFormatException.
	 */
	public static boolean isNumeric(String str) {
		boolean ret = false;
		try {
			Double.parseDouble(str);
			ret = true;
		} catch (NumberFormatException e) {}
		return ret;
	}
	
	static Map<String, String> reportValues;
	
	
	static int neterror = 0;
	static int isshown = 0;
	/**
	 * Returns "low" when val is below the lower bound for test nm and "high" when it is above the
	 * upper bound. It returns "" otherwise, including for values exactly on a bound and for any
	 * name not listed. nm is matched ignoring case and must equal the full label, units included.
	 * The bound pair depends on whether mySharedPref.getgender() equals "female" ignoring case;
	 * any other gender string uses the second pair. Example: Hemoglobin 15.0 gives "high" for
	 * female (above 14.3) but "" otherwise (inside 12.3 to 17).
	 */
	public String status(double val, String nm) {
		String st = "";
		if (nm.equalsIgnoreCase("Hemoglobin (gm/dL)")) {
			if (mySharedPref.getgender().equalsIgnoreCase("female")) {
				if (val < 9.9) {
					st = "low";
				} else if (val > 14.3) {
					st = "high";
				}
			} else {
				if (val < 12.3) {
					st = "low";
				} else if (val > 17) {
					st = "high";
				}
			}
		} else if (nm.equalsIgnoreCase("TLC")) {
			Log.i("tcl----mySharedPref.getgender()->>",mySharedPref.getgender()+"");
			if (mySharedPref.getgender().equalsIgnoreCase("female")) {
				if (val < 4000) {
					st = "low";
				} else if (val > 10400) {
					st = "high";
				}
			} else {
				if (val < 4200) {
					st = "low";
					Log.i("tcl----low->>",val+"");
				} else if (val > 9800) {
					Log.i("tcl----high->>",val+"");
					st = "high";
				}
			}
		} else if (nm.equalsIgnoreCase("Platelets (Lakhs/\u00b5L)")) {
			if (mySharedPref.getgender().equalsIgnoreCase("female")) {
				if (val < 1.31) {
					st = "low";
				} else if (val > 4.24) {
					st = "high";
				}
			} else {
				if (val < 1.3) {
					st = "low";
				} else if (val > 3.8) {
					st = "high";
				}
			}
		} else if (nm.equalsIgnoreCase("Urea")) {
			if (mySharedPref.getgender().equalsIgnoreCase("female")) {
				if (val < 11) {
					st = "low";
				} else if (val > 31) {
					st = "high";
				}
			} else {
				if (val < 13) {
					st = "low";
				} else if (val > 35) {
					st = "high";
				}
			}
		} else if (nm.equalsIgnoreCase("Creatinine clearence rate")) {
			if (mySharedPref.getgender().equalsIgnoreCase("female")) {
				if (val < 0.6) {
					st = "low";
				} else if (val > 0.9) {
					st = "high";
				}
			} else {
				if (val < 0.7) {
					st = "low";
				} else if (val > 1.2) {
					st = "high";
				}
			}
		} else if (nm.equalsIgnoreCase("Bilirubin (mg/dL)")) {
			if (mySharedPref.getgender().equalsIgnoreCase("female")) {
				if (val < 0.3) {
					st = "low";
				} else if (val > 1.0) {
					st = "high";
				}
			} else {
				if (val < 0.39) {
					st = "low";
				} else if (val > 1.2) {
					st = "high";
				}
			}
		} else if (nm.equalsIgnoreCase("Total Protein")) {
			if (mySharedPref.getgender().equalsIgnoreCase("female")) {
				if (val < 6.7) {
					st = "low";
				} else if (val > 8.5) {
					st = "high";
				}
			} else {
				if (val < 6.8) {
					st = "low";
				} else if (val > 8.5) {
					st = "high";
				}
			}

		} else if (nm.equalsIgnoreCase("Albumin (g/dL)")) {
			if (mySharedPref.getgender().equalsIgnoreCase("female")) {
				if (val < 3.7) {
					st = "low";
				} else if (val > 4.9) {
					st = "high";
				}
			} else {
				if (val < 3.9) {
					st = "low";
				} else if (val > 5.1) {
					st = "high";
				}
			}

		} else if (nm.equalsIgnoreCase("SGOT or AST (U/L)")) {
			if (mySharedPref.getgender().equalsIgnoreCase("female")) {
				if (val < 12) {
					st = "low";
				} else if (val > 37) {
					st = "high";
				}
			} else {
				if (val < 14) {
					st = "low";
				} else if (val > 42) {
					st = "high";
				}
			}
		} else if (nm.equalsIgnoreCase("SGPT or ALT (U/L)")) {
			if (mySharedPref.getgender().equalsIgnoreCase("female")) {
				if (val < 12) {
					st = "low";
				} else if (val > 37) {
					st = "high";
				}
			} else {
				if (val < 14) {
					st = "low";
				} else if (val > 42) {
					st = "high";
				}
			}
		
		}
		return st;
	}
	
/**
 * Reads the "file_download_Service" string extra from each broadcast and logs it, then compares it
 * with that same literal.
 */
private BroadcastReceiver broadcastReceiverService = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getStringExtra("file_download_Service");
			Log.i("!!!!!!!!!!!!!!!!!", "onReceive New Message FileDownloadingService: "
			            + action);
			
			if(action.equals("file_download_Service"))
			{
			}
		
        }

    };
}
