/*
 * Lists missed-pill records from ModelPillReports.getMissedPillReports for a period picked from a
 * spinner offering "1 Month", "3 Month" and "6 Month". onCreate shows the "1 Month" rows first and
 * then asks the model to remove expired reports. Every spinner selection runs a new query and
 * installs a new MyAdapter1. The adapter copies its rows and draws each as name, date, time and a
 * status taken from "istaken". For each row drawn it queries the pill type to show or hide the imm
 * marker.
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
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torlerex.signineasy.data.ModelPillReports;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ActivityPillReportMissed extends CC_BaseActivity
{
	ListView mListView;
	Context mContext;
	/**
	 * Rows for the selected period. A query swaps in a new list instead of filling this one, so
	 * the screen changes only when a new adapter is set.
	 */
	ArrayList<Map<String, String>> mListItemArrayList = new ArrayList<Map<String, String>>();
	MyAdapter1 adapter;
	ModelPillReports dbpill;
	public EditText EDT_SEARCH;
	static Map<String, String> reportValues;
	View empty, emptyFav, emptyFavFound;
	Intent serviceIntent;
	static int neterror = 0;
	static int isshown = 0;
	private String fromScope = "";

	/**
	 * Logs the "file_download_Service" extra it receives; a matching message leads to no further
	 * action.
	 */
	private BroadcastReceiver broadcastReceiverService = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String receiverMessage = intent.getStringExtra("file_download_Service");
			Log.i("!!!!!!!!!!!!!!!!!", "onReceive New Message FileDownloadingService: " + receiverMessage);
			if (receiverMessage.equals("file_download_Service"))
			{
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		mContext = this;

		empty = findViewById(R.id.txtNoExpoFound);
		emptyFav = findViewById(R.id.txtNoFavExpo);
		emptyFavFound = findViewById(R.id.txtNoExpo);
		mListView = (ListView) findViewById(R.id.listview);
		mListItemArrayList.clear();

		// This single model instance is shared by the first load, the expired-report delete, the
		// spinner reloads and the type lookups done while drawing rows.
		dbpill = new ModelPillReports(mContext);
		ImageView imgHome = (ImageView) findViewById(R.id.img_home);
		TextView tvHeader = (TextView) findViewById(R.id.tvheaderTitle);
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		imgHome.setVisibility(View.GONE);
		tvHeader.setText("Adherence to ART");
		img_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		mListItemArrayList.clear();
		// The first query uses "1 Month", the spinner's first entry, so the list shown and the
		// spinner's label start out matching.
		mListItemArrayList = dbpill.getMissedPillReports("1 Month");

		// Building the adapter copies these rows, so editing mListItemArrayList later has no
		// effect until another adapter is set.
		adapter = new MyAdapter1(mContext, mListItemArrayList);
		adapter.notifyDataSetChanged();
		mListView.setAdapter(adapter);
		try
		{
			// This runs only after the first query, so the rows already displayed are kept.
			// Exceptions are printed and onCreate continues.
			dbpill.deleteExpiredReport();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		final Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);
		// Spinner Drop down elements
		List<String> list3 = new ArrayList<String>();

		list3.add("1 Month");
		list3.add("3 Month");
		list3.add("6 Month");

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list3);

		// Drop down layout style
		dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		spinner1.setAdapter(dataAdapter2);
		// Android normally sends an initial selection of position 0 after layout. That reloads "1
		// Month" once more, now after expired reports were deleted.
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// The selected label is passed straight through as the period string; position and
				// id are not used.
				String imc_met = spinner1.getSelectedItem().toString();
				Log.i("------>>", "imc_met  " + imc_met);

				// Clearing here does not blank the visible list, since the adapter currently set
				// holds its own copy of the rows.
				mListItemArrayList.clear();
				mListItemArrayList = dbpill.getMissedPillReports("" + imc_met);

				adapter = new MyAdapter1(mContext, mListItemArrayList);
				adapter.notifyDataSetChanged();
				mListView.setAdapter(adapter);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});

	}

	@Override
	public void onPause()
	{
		super.onPause();
		Log.i("------>>", "Services onpause()");
	}

	@Override
	public void onStop()
	{
		Log.i("............", "Services info onStop....");
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		Log.i("............", "Services info onDestroy....");

		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();

	}

	/**
	 * True when Double.parseDouble accepts the text, e.g. "7", "0.25" or "2e2", and false on
	 * NumberFormatException. A null argument makes parseDouble throw NullPointerException, which
	 * is not caught here.
	 */
	public static boolean isNumeric(String str)
	{
		try
		{
			double d = Double.parseDouble(str);
		} catch (NumberFormatException nfe)
		{
			return false;
		}
		return true;
	}

	/**
	 * Compares two row maps by the value under one key, after lowercasing both. For example,
	 * "Zinc" and "zinc" are equal, and "apple" sorts before "Banana".
	 */
	@SuppressLint("DefaultLocale")
	class MapComparator implements Comparator<Map<String, String>>
	{
		private final String key;

		public MapComparator(String key)
		{
			this.key = key;
		}

		@Override
		public int compare(Map<String, String> first, Map<String, String> second)
		{
			String firstValue = first.get(key);
			String secondValue = second.get(key);
			// Lowercasing follows the device's default locale, which the DefaultLocale lint
			// suppression refers to.
			return firstValue.toLowerCase().compareTo(secondValue.toLowerCase());
		}
	}

	

	/**
	 * Serves the count, the items and the row views from mListItemsDummy, its own copy of the
	 * rows. ViewHolder tags let recycled row views skip looking up their children.
	 */
	public class MyAdapter1 extends BaseAdapter
	{
		private ArrayList<Map<String, String>> stringArray;
		ArrayList<Map<String, String>> mListItemsDummy;
		private Context context;
		private LayoutInflater mInflator;

		private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

		public MyAdapter1(Context _context, ArrayList<Map<String, String>> arr)
		{
			this.stringArray = arr;
			this.context = _context;
			mInflator = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mListItemsDummy = new ArrayList<Map<String, String>>();
			// Copying the references means later clears or replacements of the caller's list do
			// not change what this adapter shows.
			mListItemsDummy.addAll(stringArray);

		}

		@Override
		public int getCount()
		{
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
			// All rows return id 0, so the id carries no identity.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			final ViewHolder vHolder;

			// With no recycled view, the code inflates listitem_pillhistory and caches its five
			// text views in a holder set as the tag. Otherwise it reads the holder back from the
			// tag.
			if (convertView == null)
			{
				vHolder = new ViewHolder();
				convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listitem_pillhistory, null);
				vHolder.tv_medName = (TextView) convertView.findViewById(R.id.tvname);
				vHolder.date = (TextView) convertView.findViewById(R.id.tvdate);
				vHolder.time = (TextView) convertView.findViewById(R.id.tvtime);
				vHolder.status = (TextView) convertView.findViewById(R.id.tvstatus);
				vHolder.imm = (TextView) convertView.findViewById(R.id.imm);
				convertView.setTag(vHolder);
			}
			else
			{
				vHolder = (ViewHolder) convertView.getTag();
			}

			vHolder.tv_medName.setText("" + mListItemsDummy.get(position).get("name"));
			// Splits "date" on whitespace and keeps the first token only, so "A B" shows as "A".
			String s[] = mListItemsDummy.get(position).get("date").split("\\s+");
			vHolder.date.setText("" + s[0]);
			vHolder.time.setText("" + mListItemsDummy.get(position).get("time"));
			
			// "0" shows MISSED in orange, "1" shows TAKEN in blue, and "2", an empty string or the
			// text "null" show MISSED too; matching ignores case. Other values set nothing,
			// leaving a recycled view's earlier status in place.
			if(mListItemsDummy.get(position).get("istaken").equalsIgnoreCase("0"))
			{
				vHolder.status.setText("MISSED");
				vHolder.status.setTextColor(getResources().getColor(R.color.sha_orange_pressed));
			}
			else if(mListItemsDummy.get(position).get("istaken").equalsIgnoreCase("1"))
			{
				vHolder.status.setText("TAKEN");
				vHolder.status.setTextColor(getResources().getColor(R.color.sha_blue_pressed));
			}
			else if(mListItemsDummy.get(position).get("istaken").equalsIgnoreCase("2") || mListItemsDummy.get(position).get("istaken").equalsIgnoreCase("") || mListItemsDummy.get(position).get("istaken").equalsIgnoreCase("null"))
			{
				vHolder.status.setText("MISSED");
				vHolder.status.setTextColor(getResources().getColor(R.color.sha_orange_pressed));
			}
			
			try
			{
				// The type is fetched by name from the model on every draw of the row. Only "art",
				// in any case, shows imm; null or any other type hides it. Exceptions are printed
				// and the view is still returned.
				String tp = dbpill.getpilltype(mListItemsDummy.get(position).get("name"));
				Log.i("--type----", "---->>"+tp);
				if(tp != null)
				{
					if(tp.equalsIgnoreCase("art"))
					{
						vHolder.imm.setVisibility(View.VISIBLE);
					}
					else
					{
						vHolder.imm.setVisibility(View.GONE);
					}
				}
				else
				{
					vHolder.imm.setVisibility(View.GONE);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			return convertView;
		}

		/**
		 * One inflated row's child views, found once and reused when the row is recycled.
		 */
		class ViewHolder
		{
			private TextView date;

			private TextView tv_medName, time,status, imm;

		}

	}
}
