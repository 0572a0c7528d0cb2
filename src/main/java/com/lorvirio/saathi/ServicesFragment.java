/*
 * Shows a screen titled "My Documents" that lists four fixed city entries built in onCreate. Each
 * entry is a map keyed by the literal strings "ModelCity.COL_CITY_ID" and
 * "ModelCity.COL_CITY_NAME". MyAdapter1 copies the list when it is built and shows the name key in
 * each row. The class also holds a case-insensitive map comparator, a broadcast receiver that logs
 * a "file_download_Service" extra, lifecycle logging and a numeric check.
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ServicesFragment extends CC_BaseActivity {
	static int neterror = 0;
	static int isshown = 0;

	
	static Map<String, String> cityMap;

	Intent serviceIntent;
	public EditText EDT_SEARCH;
	MyAdapter1 adapter;
	View empty, emptyFav, emptyFavFound;
	ArrayList<Map<String, String>> mListItemArrayList = new ArrayList<Map<String, String>>();
	Context mContext;
	ListView mListView;
	private String fromScope = "";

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

		ImageView imgHome = (ImageView) findViewById(R.id.img_home);
		TextView tvHeader = (TextView) findViewById(R.id.tvheaderTitle);
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		
		imgHome.setVisibility(View.GONE);
		tvHeader.setText("My Documents");
		
		img_back.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();

				}
			});

		Map<String, String> mapitem = new HashMap<String, String>();
		// The keys are quoted literal text, not constants, so any code that reads these maps must
		// use exactly these strings.
		mapitem.put("ModelCity.COL_CITY_ID", "1");
		mapitem.put("ModelCity.COL_CITY_NAME", "Pune");
		mListItemArrayList.add(mapitem);
		mapitem = new HashMap<String, String>();
		mapitem.put("ModelCity.COL_CITY_ID", "2");
		mapitem.put("ModelCity.COL_CITY_NAME", "Nasik");
		mListItemArrayList.add(mapitem);
		mapitem = new HashMap<String, String>();
		mapitem.put("ModelCity.COL_CITY_ID", "3");
		mapitem.put("ModelCity.COL_CITY_NAME", "Nanded");
		mListItemArrayList.add(mapitem);
		mapitem = new HashMap<String, String>();
		mapitem.put("ModelCity.COL_CITY_ID", "4");
		mapitem.put("ModelCity.COL_CITY_NAME", "Hyderabad");
		mListItemArrayList.add(mapitem);
		
		// The adapter copies the entries into its own list. Later changes to mListItemArrayList
		// are not seen by this adapter.
		adapter = new MyAdapter1(mContext, mListItemArrayList);
		adapter.notifyDataSetChanged();
		mListView.setAdapter(adapter);
	}

	// region Adapter
	public class MyAdapter1 extends BaseAdapter {
		private Context context;
		ArrayList<Map<String, String>> mListItemsDummy;
		private LayoutInflater mInflator;
		private ArrayList<Map<String, String>> stringArray;
		private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

		public MyAdapter1(Context _context, ArrayList<Map<String, String>> arr) {
			stringArray = arr;
			context = _context;
			mInflator = (LayoutInflater) _context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			// Every row reports id 0, so item ids cannot tell rows apart.
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			
			
			ViewHolder vHolder;
			// A row layout is inflated only when no recycled view is offered. Its holder is stored
			// in the view's tag so reused rows skip findViewById, and only textView is ever
			// filled.
			if (convertView == null) {
				vHolder = new ViewHolder();
				 LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
				
				    convertView = inflater.inflate(R.layout.list_item_services, null);
				vHolder.textView = (TextView) convertView.findViewById(R.id.tvtabname);
				convertView.setTag(vHolder);
			} else {
				
				vHolder = (ViewHolder) convertView.getTag();

			}
			vHolder.textView.setText(mListItemsDummy.get(position).get("ModelCity.COL_CITY_NAME"));
			return convertView;
		}
		
		class ViewHolder {
			private TextView textView,tvSize,status;

			private ImageView docTypeIcon;
			ToggleButton bfav;
		}

	}

	@SuppressLint("DefaultLocale")
	class MapComparator implements Comparator<Map<String, String>> {
		private final String key;

		public MapComparator(String key) {
			this.key = key;
		}

		/**
		 * Both values are lowercased before compareTo, so "nasik" sorts before "Pune" because
		 * "nasik" is less than "pune". A map without the key gives null and throws
		 * NullPointerException.
		 */
		public int compare(Map<String, String> first, Map<String, String> second) {

			String firstValue = first.get(key);
			String secondValue = second.get(key);

			return firstValue.toLowerCase().compareTo(
					secondValue.toLowerCase());
		}
	}

	// endregion

	private BroadcastReceiver broadcastReceiverService = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			// getStringExtra returns null when the extra is absent, and the log line then prints
			// "null".
			String filterString = intent
					.getStringExtra("file_download_Service");
			Log.i("!!!!!!!!!!!!!!!!!",
					"onReceive New Message FileDownloadingService: "
							+ filterString);
			filterString.equals("file_download_Service");
		}
	};
	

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
	 * Returns true when Double.parseDouble accepts the text and false on NumberFormatException. A
	 * null argument throws NullPointerException, which is not caught here.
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
