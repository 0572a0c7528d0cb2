/*
 * Shows, for one medicine, what share of its pills were taken in the current month and in each of
 * the five months before it. onCreate reads the medicine id from the launching intent and asks
 * ModelPillReports for the taken and missed counts of each month, keyed as yyyy-MM. It turns each
 * pair of counts into a percentage string and stores it in a map along with the month. The six
 * maps, newest first, go to MyAdapter1, which copies them and draws each one as a row holding the
 * month and its percentage.
 */
package com.lorvirio.saathi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlerex.signineasy.data.ModelPillReports;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ActivityAdherenceDetail extends CC_BaseActivity {

	Context mContext;

	ModelPillReports dbpill;

	ListView mListView;
	MyAdapter1 adapter;

	static Map<String, String> stringMap;
	ArrayList<Map<String, String>> mListItemArrayList = new ArrayList<Map<String, String>>();

	static int neterror = 0;

	static int isshown = 0;
	View empty, emptyFav, emptyFavFound;
	String med_id = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adherence_detail);

		mContext = this;
		empty = findViewById(R.id.txtNoExpoFound);
		emptyFav = findViewById(R.id.txtNoFavExpo);
		emptyFavFound = findViewById(R.id.txtNoExpo);

		mListView = (ListView) findViewById(R.id.listview);
		mListItemArrayList.clear();

		dbpill = new ModelPillReports(mContext);
		ImageView imgHome = (ImageView) findViewById(R.id.img_home);
		TextView tvHeader = (TextView) findViewById(R.id.tvheaderTitle);
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		imgHome.setVisibility(View.GONE);

		tvHeader.setText("Adherence percentage");
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityAdherenceDetail.this.finish();
			}
		});

		// need the current month and the five months before it
		mListItemArrayList.clear();
		// The launching intent must carry extras; without them getExtras() returns null and this
		// line throws. A missing "id" key gives null, which then reaches the queries below as the
		// text "null".
		med_id = getIntent().getExtras().getString("id");
		Log.i("med_id---->>", " " + med_id);

		int takenpill = 0;
		ArrayList<Map<String, String>> tmp = new ArrayList<Map<String, String>>();

		// get last six months and make an entry for each of them to show on the list

		int missedpill = 0;

		SimpleDateFormat mSdf;
		// Months are passed to the pill queries as yyyy-MM text, so each query covers a whole
		// month.
		mSdf = new SimpleDateFormat("yyyy-MM");

		Calendar calendar0 = Calendar.getInstance();
		Calendar current1month = Calendar.getInstance();
		Calendar current2month = Calendar.getInstance();
		Calendar current3month = Calendar.getInstance();
		Calendar current4month = Calendar.getInstance();
		Calendar current5month = Calendar.getInstance();

		System.out.println("---->>" + mSdf.format(calendar0.getTime()));

		// Each Calendar starts at the present moment and is moved back by its own number of
		// months. On a late day such as the 31st, the day is clamped to the end of the shorter
		// month, so the yyyy-MM key still names the intended month.
		current1month.add(Calendar.MONTH, -1);
		System.out.println("---->>" + mSdf.format(current1month.getTime()));

		current2month.add(Calendar.MONTH, -2);
		System.out.println("---->>" + mSdf.format(current2month.getTime()));

		current3month.add(Calendar.MONTH, -3);
		System.out.println("---->>" + mSdf.format(current3month.getTime()));

		current4month.add(Calendar.MONTH, -4);
		System.out.println("---->>" + mSdf.format(current4month.getTime()));

		current5month.add(Calendar.MONTH, -5);
		System.out.println("---->>" + mSdf.format(current5month.getTime()));
		String month = "";
		double perecentage = 0.0;
		int m_takenpill = 0;
		int m_missedpill = 0;
		Map<String, String> map = null;
		// Step i uses the Calendar that was moved back i months, so the rows run from the current
		// month (i = 0) to five months ago (i = 5).
		for (int i = 0; i < 6; i++) {
			if (i == 0) {
				// gettakenpill2 and getmissedpill2 take the medicine id and the yyyy-MM month as
				// strings and return the two counts used for the percentage.
				takenpill = dbpill.gettakenpill2("" + med_id, ""
						+ mSdf.format(calendar0.getTime()));
				Log.i("takenpill---->>", " " + takenpill);

				missedpill = dbpill.getmissedpill2("" + med_id, ""
						+ mSdf.format(calendar0.getTime()));
				Log.i("missedpill---->>", " " + missedpill);

				m_takenpill = takenpill;
				m_missedpill = missedpill;

				String mm = "" + mSdf.format(calendar0.getTime());
				mm.substring(Math.max(mm.length() - 2, 0));
				// The row name is the whole yyyy-MM text.
				month = mm;
			} else if (i == 1) {
				takenpill = dbpill.gettakenpill2("" + med_id, ""
						+ mSdf.format(current1month.getTime()));
				Log.i("takenpill1---->>", " " + takenpill);

				missedpill = dbpill.getmissedpill2("" + med_id, ""
						+ mSdf.format(current1month.getTime()));
				Log.i("missedpill1---->>", " " + missedpill);

				m_takenpill = takenpill;
				m_missedpill = missedpill;
				String mm = "" + mSdf.format(current1month.getTime());
				mm.substring(Math.max(mm.length() - 2, 0));
				month = mm;

			} else if (i == 2) {
				takenpill = dbpill.gettakenpill2("" + med_id, ""
						+ mSdf.format(current2month.getTime()));
				Log.i("takenpill2---->>", " " + takenpill);

				missedpill = dbpill.getmissedpill2("" + med_id, ""
						+ mSdf.format(current2month.getTime()));
				Log.i("missedpill2---->>", " " + missedpill);

				m_takenpill = takenpill;
				m_missedpill = missedpill;
				String mm = "" + mSdf.format(current2month.getTime());
				mm.substring(Math.max(mm.length() - 2, 0));
				month = mm;
			} else if (i == 3) {
				takenpill = dbpill.gettakenpill2("" + med_id, ""
						+ mSdf.format(current3month.getTime()));
				Log.i("takenpill3---->>", " " + takenpill);

				missedpill = dbpill.getmissedpill2("" + med_id, ""
						+ mSdf.format(current3month.getTime()));
				Log.i("missedpill3---->>", " " + missedpill);
				m_takenpill = takenpill;
				m_missedpill = missedpill;
				String mm = "" + mSdf.format(current3month.getTime());
				mm.substring(Math.max(mm.length() - 2, 0));
				month = mm;
			} else if (i == 4) {
				takenpill = dbpill.gettakenpill2("" + med_id, ""
						+ mSdf.format(current4month.getTime()));
				Log.i("takenpill4---->>", " " + takenpill);

				missedpill = dbpill.getmissedpill2("" + med_id, ""
						+ mSdf.format(current4month.getTime()));
				Log.i("missedpill4---->>", " " + missedpill);

				m_takenpill = takenpill;
				m_missedpill = missedpill;

				String mm = "" + mSdf.format(current4month.getTime());
				mm.substring(Math.max(mm.length() - 2, 0));
				month = mm;
			} else if (i == 5) {
				takenpill = dbpill.gettakenpill2("" + med_id, ""
						+ mSdf.format(current5month.getTime()));
				Log.i("takenpill5---->>", " " + takenpill);

				missedpill = dbpill.getmissedpill2("" + med_id, ""
						+ mSdf.format(current5month.getTime()));
				Log.i("missedpill5---->>", " " + missedpill);
				m_takenpill = takenpill;
				m_missedpill = missedpill;
				String mm = "" + mSdf.format(current5month.getTime());
				mm.substring(Math.max(mm.length() - 2, 0));
				month = mm;

			}

			int totalpill = m_takenpill + m_missedpill;
			Log.i("totalpill--->>", "   " + totalpill);
			// Example: 18 taken and 2 missed give 1800 / 20 = 90.0, shown as 90, and 2 taken and 1
			// missed give 66.666…, shown as 66.67. A month with no records gives 0.0 / 0, which is
			// NaN rather than an exception because the division is done in double.
			perecentage = (double) (m_takenpill * 100) / totalpill;

			map = new HashMap<String, String>();

			map.put("name", "" + month);
			// The ##.## pattern keeps at most two decimals and drops trailing zeros, and 100 still
			// prints as 100 because integer digits are never cut.
			map.put(
					"per",
					""
							+ new DecimalFormat("##.##").format(perecentage));
			Log.i("perecentage---->>" + month, "   " + perecentage);
			tmp.add(map);
		}

		// MyAdapter1 copies tmp when it is built, so all six rows must be in tmp before this line.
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

	@SuppressLint("DefaultLocale")
	class MapComparator implements Comparator<Map<String, String>> {
		private final String key;

		public MapComparator(String key) {
			this.key = key;
		}

		public int compare(Map<String, String> first, Map<String, String> second) {
			String firstValue = first.get(key);
			String secondValue = second.get(key);
			return firstValue.toLowerCase().compareTo(
					secondValue.toLowerCase());
		}
	}

	/**
	 * Returns true when Double.parseDouble accepts the whole text, for example "12.5" or "1e3".
	 * Only NumberFormatException is caught, so a null argument still throws.
	 */
	public static boolean isNumeric(String str) {
		boolean temp = false;
		try {
			Double.parseDouble(str);
			temp = true;
		} catch (NumberFormatException e) {
		}
		return temp;
	}

	/**
	 * Feeds the list from maps that hold a "name" key for the month and a "per" key for the
	 * formatted percentage.
	 */
	public class MyAdapter1 extends BaseAdapter {
		private ArrayList<Map<String, String>> stringArray;
		private LayoutInflater mInflator;
		ArrayList<Map<String, String>> mListItemsDummy;
		private Context context;
		private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

		public MyAdapter1(Context _context, ArrayList<Map<String, String>> arr) {

			stringArray = arr;
			context = _context;
			mInflator = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Rows are read from this copy, so later changes to the passed list do not reach the
			// list view.
			mListItemsDummy = new ArrayList<Map<String, String>>();
			mListItemsDummy.addAll(stringArray);

		}

		@Override
		public int getCount() {
			return mListItemsDummy.size();
		}

		@Override
		public Object getItem(int pos) {
			return mListItemsDummy.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			// Every row reports the id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder vHolder;

			// A recycled row already holds its ViewHolder in its tag, so the view lookups below
			// run only when a row is first inflated.
			if (convertView == null) {

				vHolder = new ViewHolder();

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.listitem_adherence,
						null);

				vHolder.tv_medName = (TextView) convertView
						.findViewById(R.id.tvname);
				vHolder.tvper = (TextView) convertView.findViewById(R.id.tvper);

				convertView.setTag(vHolder);

			} else {
				vHolder = (ViewHolder) convertView.getTag();
			}
			vHolder.tv_medName.setText("" + mListItemsDummy.get(position).get("name"));

			// A "per" of NaN, which comes from a month with no taken or missed pills, is shown as
			// 0%. Any other value is shown with a percent sign added. Every row built in onCreate
			// has a "per" key, so the equalsIgnoreCase call never runs on null.
			if (mListItemsDummy.get(position).get("per")
					.equalsIgnoreCase("NaN")) {
				vHolder.tvper.setText("0%");

			} else {

				vHolder.tvper
						.setText(""
								+ mListItemsDummy.get(position).get("per")
								+ "%");

			}

			return convertView;
		}

		class ViewHolder {
			private TextView time;
			private TextView tv_medName;
			private TextView tvper;
			private TextView status;
		}
	}

}
