/*
 * Lists the user's medications, each with its dose, up to three times and an alarm icon. onCreate
 * sets up the header and list and opens ModelMedication. Each onResume reloads the rows from it
 * into a fresh MyAdapter1, so edits made on other screens appear on return. Each row is a map from
 * string keys to string values, and the adapter reads fixed keys from it. MapComparator and
 * isNumeric are helpers for sorting such maps and testing text.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlerex.signineasy.data.ModelMedication;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ActivityMyAlarms extends CC_BaseActivity {

	ListView mListView;
	MyAdapter1 adapter;
	ArrayList<Map<String, String>> mListItemArrayList = new ArrayList<Map<String, String>>();
	Context mContext;
	static Map<String, String> alarmValues;
	static int neterror = 0;
	static int isshown = 0;
	public EditText EDT_SEARCH;
	View empty;
	View emptyFav;
	View emptyFavFound;
	Intent serviceIntent;
	ModelMedication db;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_services_list);

		mContext = this;

		empty = findViewById(R.id.txtNoExpoFound);
		emptyFav = findViewById(R.id.txtNoFavExpo);
		emptyFavFound = findViewById(R.id.txtNoExpo);

		mListView = (ListView) findViewById(R.id.listview);

		mListItemArrayList.clear();
		db = new ModelMedication(mContext);
		 

		ImageView imgHome = (ImageView) findViewById(R.id.img_home);
		TextView tvHeader = (TextView) findViewById(R.id.tvheaderTitle);
		ImageView img_back = (ImageView) findViewById(R.id.img_back);

		imgHome.setVisibility(View.GONE);

		tvHeader.setText("My Alarms");

		img_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		Button butfab = (Button) findViewById(R.id.butfab);
	 
		butfab.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
			}
		});

		mListView.setOnItemClickListener(new OnItemClickListener() {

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

	/**
	 * Orders maps by the value under one key, ignoring case. With key "name", "aspirin" sorts
	 * before "Zinc" because "aspirin" < "zinc". A null map or value throws NullPointerException,
	 * and toLowerCase uses the default locale.
	 */
	class MapComparator implements Comparator<Map<String, String>> {
		private final String key;

		public MapComparator(String key) {
			this.key = key;
		}

		@SuppressLint("DefaultLocale")
		public int compare(Map<String, String> first, Map<String, String> second) {
			// TODO: Null checking, both for maps and values
			String firstValue = first.get(key);
			String secondValue = second.get(key);
			return firstValue.toLowerCase().compareTo(secondValue.toLowerCase());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// MyAdapter1 copies the list it is given, so clearing this field does not empty the
			// rows already on screen. If loading throws, the old adapter stays in place and the
			// stack trace is printed.
			mListItemArrayList.clear();
			mListItemArrayList = db.getMedicationList();
			adapter = new MyAdapter1(mContext, mListItemArrayList);
			adapter.notifyDataSetChanged();
			mListView.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true when Double.parseDouble accepts str. "12.5", " 7 " (surrounding spaces are
	 * trimmed) and "1e3" pass, and "abc" fails. A null argument throws NullPointerException, which
	 * is not caught here.
	 */
	public static boolean isNumeric(String str) {
		boolean isnumeric = false;
		try {
			Double db = Double.parseDouble(str);
			isnumeric = true;
		} catch (NumberFormatException e) {
		}
		return isnumeric;
	}

	/**
	 * Works on its own copy, mListItemsDummy, taken in the constructor, so later changes to the
	 * passed list do not reach the rows. Every position reports item id 0.
	 */
	public class MyAdapter1 extends BaseAdapter {

		private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

		@SuppressWarnings("unused")
		private ArrayList<Map<String, String>> stringArray;
		private LayoutInflater mInflator;
		private Context context;

		ArrayList<Map<String, String>> mListItemsDummy;

		public MyAdapter1(Context _context, ArrayList<Map<String, String>> arr) {
			stringArray = arr;
			context = _context;

			mInflator = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			mListItemsDummy = new ArrayList<Map<String, String>>();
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
			return 0;
		}

		/**
		 * Holds a row's views so a recycled row can skip the findViewById lookups.
		 */
		class ViewHolder {
			private TextView tv_medName;
			private TextView tv_dose1;
			private TextView tvt1;
			private TextView tvt2,tvt3;
			private ImageView imgAlarm;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder vHolder;

			// A new row is inflated only when there is no view to recycle; otherwise the holder
			// stored in its tag is reused.
			if (convertView == null) {
				vHolder = new ViewHolder();

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.list_item_services, null);

				vHolder.imgAlarm = (ImageView) convertView.findViewById(R.id.imgAlarm);
				vHolder.tv_medName = (TextView) convertView.findViewById(R.id.tvtabname);
				vHolder.tv_dose1 = (TextView) convertView.findViewById(R.id.tv_dose1);
				vHolder.tvt1 = (TextView) convertView.findViewById(R.id.tvt1);
				vHolder.tvt2 = (TextView) convertView.findViewById(R.id.tvt2);
				vHolder.tvt3 = (TextView) convertView.findViewById(R.id.tvt3);
				
				

				convertView.setTag(vHolder);
			} else {
				vHolder = (ViewHolder) convertView.getTag();
			}

		
			// The "" prefix turns a missing key into the text null instead of failing.
			vHolder.tv_medName.setText(""+mListItemsDummy.get(position).get("name"));
			
			vHolder.tv_dose1.setText("Dose : "+mListItemsDummy.get(position).get("dose"));
			vHolder.tvt1.setText(""+mListItemsDummy.get(position).get("time1"));
			vHolder.tvt2.setText(""+mListItemsDummy.get(position).get("time2"));
			vHolder.tvt3.setText(""+mListItemsDummy.get(position).get("time3"));
			
			// The reminder value decides the alarm icon: "1" makes it INVISIBLE, which keeps its
			// space, and any other value shows it. A missing reminder key throws
			// NullPointerException.
			if((mListItemsDummy.get(position).get("reminder")).equalsIgnoreCase("1")){
				vHolder.imgAlarm.setVisibility(View.INVISIBLE);
			}
			else{
				vHolder.imgAlarm.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

	}

	private String fromScope = "";
	/**
	 * Reads the string extra named file_download_Service and logs it. A broadcast without that
	 * extra leaves broadcastValue null, so the equals call throws.
	 */
	private BroadcastReceiver broadcastReceiverService = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String broadcastValue = intent
					.getStringExtra("file_download_Service");

			Log.i("!!!!!!!!!!!!!!!!!",
					"onReceive New Message FileDownloadingService: " + broadcastValue);
			if (broadcastValue.equals("file_download_Service")) {

			}

		};

	};
}
