/*
 * Builds a list row for each pill id from the pill report store in onCreate, showing the
 * medication name and the share of taken pills among taken plus missed. Each row is a map with
 * keys name, id and per. The list tmp feeds the adapter and is also read by the item click
 * listener, which starts the detail screen with that row's id. The adapter copies the rows when it
 * is constructed, and the copy keeps the same order as tmp.
 */
package com.lorvirio.saathi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlerex.signineasy.data.ModelMedication;
import com.torlerex.signineasy.data.ModelPillReports;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the adherence percentage (taken vs. missed pills) for each medication.
 */
@SuppressLint("ValidFragment")
	public class ActivityAdherence extends CC_BaseActivity {
	Context mContext;

	ArrayList<Map<String, String>> mListItemArrayList = new ArrayList<Map<String, String>>();
	ListView mListView;
	View empty, emptyFav, emptyFavFound;
	static int neterror = 0;
	static int isshown = 0;
	static Map<String, String> pillLookup;
	ModelPillReports dbpill;
	MyAdapter1 adapter;
	/**
	 * Rows in display order; click positions index into this list.
	 */
	ArrayList<Map<String, String>> tmp;
	ModelMedication dbMedical;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adherence);
		mContext = this;
		/**
		 * Access UI references in the view
		 */
		empty = findViewById(R.id.txtNoExpoFound);
		emptyFav = findViewById(R.id.txtNoFavExpo);
		emptyFavFound = findViewById(R.id.txtNoExpo);
		mListView = (ListView) findViewById(R.id.listview);
		mListItemArrayList.clear();
		dbpill=new ModelPillReports(mContext);
		
		
		ImageView imgHome = (ImageView) findViewById(R.id.img_home);
		TextView tvHeader = (TextView) findViewById(R.id.tvheaderTitle);
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		imgHome.setVisibility(View.GONE);

		tvHeader.setText("Adherence percentage");
		img_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				
				finish();
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
				// Position indexes into tmp, which holds the rows in the order the adapter shows
				// them.
				String iid=tmp.get(position).get("id");
				
				Intent i=new Intent(mContext,ActivityAdherenceDetail.class);
				i.putExtra("id", iid);
				startActivity(i);
				
			}


		});
		
		
		dbMedical = new ModelMedication(mContext);
		mListItemArrayList.clear();
		// One row per pill id, in the order getPillids returns them.
		ArrayList<String> ss= dbpill.getPillids();
		Log.i("size ss ----->", ""+ss.size());
		 tmp =new ArrayList<Map<String,String>>();
		for(int i=0;i<ss.size();i++){
			
			Log.i("idddd---->>"+i, " "+ss.get(i));
			int takenpill=dbpill.gettakenpill(ss.get(i));
			Log.i("takenpill---->>"+i, " "+takenpill);
			int missedpill=dbpill.getmissedpill(ss.get(i));
			Log.i("missedpill---->>"+i, "   "+missedpill);
			int totalpill=takenpill+missedpill;
			Log.i("totalpill--->>", "   "+totalpill);
			// Percentage is taken*100 over taken plus missed; e.g. 9 taken and 3 missed give
			// 900/12 = 75. With no records both counts are 0, and 0.0/0 yields NaN.
			double pert=takenpill*100;
			double perecentage=pert/totalpill;
			Log.i("%---->>", "   "+perecentage);
			String name=dbpill.getmedicalName_new(ss.get(i));
			Map<String, String> map = new HashMap<String, String>();
			map.put("name",name);
			map.put("id",ss.get(i));
			// The pattern ##.## keeps up to two decimals and drops trailing zeros; 2 taken and 1
			// missed give 66.666..., shown as "66.67".
			DecimalFormat df = new DecimalFormat("##.##");
			map.put("per",""+df.format(perecentage));
			Log.i("name---->>"+i, "   "+name);
			Log.i("perecentage---->>"+i, "   "+perecentage);
			tmp.add(map);
			
		}
	    // The list is built only in onCreate; onResume does not rebuild it, so the counts shown
	    // are those read when the screen was created.
	    adapter = new MyAdapter1(mContext, tmp);
		adapter.notifyDataSetChanged();
		mListView.setAdapter(adapter);		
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
	
	
	}



	
	/**
	 * Returns true when Double.parseDouble accepts the text, e.g. "12.5" or "1e3"; "abc" gives
	 * false.
	 */
	public static boolean isNumeric(String value) {
		boolean result = false;
		try { Double.parseDouble(value); result = true; } catch(NumberFormatException e) {}
		return result;
		}
	

		/**
		 * Adapter over rows with keys name and per; it copies the given list once at construction,
		 * so later changes to that list are not shown.
		 */
		public class MyAdapter1 extends BaseAdapter  {
		  private Context context;
		  private LayoutInflater mInflator;
		  private ArrayList<Map<String, String>> stringArray;
		 ArrayList<Map<String, String>> mListItemsDummy;

		  private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		
		  public MyAdapter1(Context _context, ArrayList<Map<String, String>> arr) {
			  stringArray = arr;
			  context = _context;
			  mInflator = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			  mListItemsDummy = new ArrayList<Map<String, String>>();
			  mListItemsDummy.addAll(stringArray);
		  }
		
		  public int getCount() {
		   return mListItemsDummy.size();
		  }
		
		  public Object getItem(int position) {
		   return mListItemsDummy.get(position);
		  }
		
		  public long getItemId(int position) {
		   // Every item id is 0, so rows are told apart only by position.
		   return 0;
		  }
		  public View getView(int position, View convertView, ViewGroup parent) {
				
				 ViewHolder vHolder;
				 
				 // A row view is inflated only when none is offered for reuse, and its text views
				 // are cached in a ViewHolder tag.
				 if(convertView == null) {
					 vHolder = new ViewHolder();
					 LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					 convertView = layoutInflater.inflate(R.layout.listitem_adherence, null);
					 vHolder.tv_medName = (TextView)convertView.findViewById(R.id.tvname);
					 vHolder.tvper = (TextView)convertView.findViewById(R.id.tvper);
					 convertView.setTag(vHolder);
				}else{
					
					vHolder = (ViewHolder) convertView.getTag();
				}
				

		     vHolder.tv_medName.setText(""+mListItemsDummy.get(position).get("name"));
		     // The stored percentage text gets a "%" suffix here, e.g. "75%".
		     vHolder.tvper.setText(""+mListItemsDummy.get(position).get("per")+"%");
				
				return convertView;
		}
			 
			 class ViewHolder{
				 private TextView tv_medName,tvper,status,time;
			 }
	 }

		/**
		 * Orders row maps by the value under one key, comparing both values after lowercasing, so
		 * "aspirin" and "Aspirin" compare as equal.
		 */
		@SuppressLint("DefaultLocale")
		class MapComparator implements Comparator<Map<String, String>>
		{
		    private final String key;

		    public MapComparator(String key)
		    {
		        this.key = key;
		    }

		    public int compare(Map<String, String> first,Map<String, String> second)
		    {
		        // TODO: Null checking, both for maps and values
		        String firstValue = first.get(key);
		        String secondValue = second.get(key);
		        return firstValue.toLowerCase().compareTo(secondValue.toLowerCase());
		    }
		}
}
