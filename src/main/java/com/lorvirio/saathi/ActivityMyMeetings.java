/*
 * Shows a searchable list of state names for the country id passed in the launching intent. On
 * create it fills the list with fifteen placeholder rows and starts AsyncTaskRunner, which calls
 * getStates; that queues a Volley GET, and the response listener parses records into maps, sorts
 * mListMainList by name and binds a new MyAdapter1 over it. Typing in the search box runs the
 * adapter's Filter over the adapter's own copy, and clearing the box fetches again. Rows are maps
 * read by the literal keys "ModelCity.COL_CITY_ID" and "ModelCity.COL_CITY_NAME".
 */
package com.lorvirio.saathi;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torlerex.siginineasy.utils.Globals;
import com.torlerex.siginineasy.utils.PopupHelper;
import com.torlerex.siginineasy.utils.StringMatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen holding the search box, the state list, a progress bar and a popup menu; the inner
 * adapter and filter read and replace this activity's lists and views directly.
 */
public class ActivityMyMeetings extends CC_BaseActivity {

	/**
	 * Search box whose onTextChanged either filters the current adapter or, when emptied,
	 * refetches the whole list.
	 */
	public EditText EDT_SEARCH;

	LinearLayout llOther;
	Context mContext;

	View empty;

	ProgressBar pb;

	Button bok;

	/**
	 * Replaced by a new MyAdapter1 in onCreate, onPostExecute and each server response, so the
	 * search watcher always filters whichever adapter was bound last.
	 */
	private MyAdapter1 adapter;

	/**
	 * Gets the same map objects as mListMainList in server order (it is not sorted), then is reset
	 * to the current matches each time the filter publishes results.
	 */
	ArrayList<Map<String, String>> mListItemArrayList = new ArrayList<Map<String, String>>();
	/**
	 * Full list, sorted by name after a successful fetch; each new adapter copies it, so later
	 * changes to it do not reach an adapter already bound.
	 */
	ArrayList<Map<String, String>> mListMainList = new ArrayList<Map<String, String>>();

	/**
	 * Holds the search text as of the last onTextChanged call.
	 */
	String searchedText = "";

	/**
	 * Shows the progress bar, calls getStates off the UI thread and then binds an adapter over
	 * mListMainList. getStates only queues a request and returns, so this binding may happen
	 * before the response arrives; the response listener then binds another adapter with the
	 * fetched rows.
	 */
	private class AsyncTaskRunner extends AsyncTask<String, String, String> {

		private String resp;

		@Override
		protected void onPreExecute() {
			pb.setVisibility(View.VISIBLE);
			Log.i("async  city " , "==>>assync city-->");

		}

		@Override
		protected String doInBackground(String... params) {

			try {
				getStates();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return resp;
		}

		@Override
		protected void onPostExecute(String result) {

			pb.setVisibility(View.GONE);
			adapter = new MyAdapter1(mContext, mListMainList);
			mListView.setAdapter(adapter);
			mListView.setFastScrollEnabled(true);
			adapter.notifyDataSetChanged();

			Log.i("resp-city-> mListMainList ", "fetch city count===>>" + mListMainList.size());

			Log.i("resp-city->  mListItemArrayList ", "fetch city count===>>" + mListItemArrayList.size());

			// Empty list: the ListView shows the txtNoCity view in place of rows.
			if (adapter.isEmpty()) {
				mListView.setEmptyView(empty);
			}

		}

	}

	/**
	 * Orders row maps by the value under one key, ignoring case by lower-casing both sides; for
	 * example "assam" sorts before "Delhi". A map lacking the key yields null and compare throws
	 * NullPointerException.
	 */
	class MapComparator implements Comparator<Map<String, String>> {
		private final String key;

		public MapComparator(String key) {
			this.key = key;
		}

		public int compare(Map<String, String> first, Map<String, String> second) {
			String firstValue = first.get(key);
			String secondValue = second.get(key);
			return firstValue.toLowerCase().compareTo(secondValue.toLowerCase());
		}
	}

	/**
	 * Created afresh on each tap of the filter icon; the menu button handlers dismiss whichever
	 * window was created last.
	 */
	PopupWindow window = null;
	View popupView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below, or those lookups return null.
		setContentView(R.layout.fragment_country);

		mContext = this;

		empty = findViewById(R.id.txtNoCity);
		llOther = (LinearLayout) findViewById(R.id.ll_other);
		pb = (ProgressBar) findViewById(R.id.progressBar1);
		llOther.setVisibility(View.GONE);

		mListView = (ListView) findViewById(R.id.listviewCat);
		try {
			Log.i("------>>", "Service onResume()");

			// Placeholder rows with ids "0" to "14", all named "Pune", shown until getStates
			// clears the lists and a response rebinds the adapter.
			for (int i = 0; i < 15; i++) {
				Map<String, String> city = new HashMap<String, String>();
				city.put("ModelCity.COL_CITY_ID", "" + i);
				city.put("ModelCity.COL_CITY_NAME", "Pune");
				mListMainList.add(city);
			}
			adapter = new MyAdapter1(mContext, mListMainList);
			mListView.setAdapter(adapter);
			mListView.setFastScrollEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Tapping a row does nothing; the row's icons carry the actions.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			}
		});

		EDT_SEARCH = (EditText) findViewById(R.id.Search_Exhibitor_EDT);

		EDT_SEARCH.setHint("Enter a state name");
		EDT_SEARCH.setText("");
		EDT_SEARCH.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				searchedText = s.toString();

				try {
					// An empty box reloads from the server instead of filtering locally, so
					// clearing the search always costs a network request.
					if (s.toString().length() == 0) {
						getStates();

					} else {
						// The contains check guarantees at least two characters, so charAt(length
						// - 2) stays in range. "Goa  " ends with two spaces and keeps the previous
						// results; "Uttar  P" still filters.
						if (s.toString().contains("  ")) {
							int lengthOfString = s.length();
							char lastLetter = s.charAt((lengthOfString - 1));
							char secondLast = s.charAt((lengthOfString - 2));

							// Ignore input that ends with two spaces
							if ((String.valueOf(lastLetter)).equals(" ") && (String.valueOf(secondLast)).equals(" ")) {
								Log.i("***************** ", "Character sequence contains 2 paces ****************");

							} else {
								adapter.getFilter().filter(s.toString());
							}
						} else {
							adapter.getFilter().filter(s.toString());
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Filter icon: inflates the menus layout into a new popup on every tap.
		ImageView immenu = (ImageView) findViewById(R.id.imageFilter);
		immenu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				 window = PopupHelper.newBasicPopupWindow(ActivityMyMeetings.this);
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				popupView = inflater.inflate(R.layout.menus, null);
				window.setContentView(popupView);

				// The value here is the display height; with a 1920-pixel display the anchor's
				// screen y must be below 960.0. In the lower half the popup is built and its
				// buttons wired but it is not shown.
				int width = getWindowManager().getDefaultDisplay().getHeight();
				int[] location = new int[2];
				arg0.getLocationOnScreen(location);

				// Only drop the menu down when the anchor is in the upper half of the screen
				if (location[1] < width / 2.0) {
					window.showAsDropDown(arg0);
				}

				// Each of the five menu buttons only dismisses the popup.
				Button but_m = (Button) popupView.findViewById(R.id.but_m);
				but_m.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						window.dismiss();
					}
				});

				Button but_m1 = (Button) popupView.findViewById(R.id.but_m1);
				but_m1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						window.dismiss();
					}
				});

				Button but_m2 = (Button) popupView.findViewById(R.id.but_m2);
				but_m2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						window.dismiss();

					}
				});

				Button but_m3 = (Button) popupView.findViewById(R.id.but_m3);
				but_m3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						window.dismiss();
					}
				});

				Button but_m4 = (Button) popupView.findViewById(R.id.but_m4);
				but_m4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						window.dismiss();
					}
				});

			}
		});

		// First fetch, started after all views and listeners are set up so onPostExecute can bind
		// to mListView.
		new AsyncTaskRunner().execute();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i("category------", "onpause");

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Clears both lists first, so a failed or rejected response leaves the list empty. A missing
	 * "countryId" extra makes getStringExtra return null, which string concatenation writes into
	 * the URL as "null".
	 */
	private void getStates() {
		try {
			mListItemArrayList.clear();
			mListMainList.clear();
			pb.setVisibility(View.VISIBLE);
			String service = mySharedPref.getServerUrl() + "hotelshow_event/XPAPI/user.php?operation=getState&country_id="
					+ getIntent().getStringExtra("countryId");
			Log.i("url get state ", "==>>sync state-->" + service);

			JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, service, (JSONObject) null,

					new Response.Listener<JSONObject>() {

						@Override

						public void onResponse(JSONObject response) {

							Log.i("resp--get state", "sync state-->" + response);

							try {

								// getInt throws JSONException when "status" or "message" is absent
								// or not numeric; the catch below then skips rebinding, and only
								// the progress bar is hidden.
								int success = response.getInt("status");
								int successmsg = response.getInt("message");

								// Rows are read only when status is 1 and message is 6; any other
								// pair still rebinds, with the cleared, empty lists, which shows
								// the empty view.
								if (success == 1 && successmsg == 6) {

									try {
										JSONArray datacity = response.getJSONArray("data");
										int k = 0;
										// Each record needs "state_id" and "state_name"; a missing
										// one throws JSONException, leaving the rows added so far
										// and skipping the sort.
										for (int i = 0; i < datacity.length(); i++) {
											JSONObject obj = datacity.getJSONObject(i);
											Map<String, String> city = new HashMap<String, String>();
											city.put("ModelCity.COL_CITY_ID", obj.getString("state_id"));
											city.put("ModelCity.COL_CITY_NAME", obj.getString("state_name"));
											mListItemArrayList.add(city);
											// The two lists hold the same map objects.
											mListMainList.add(city);
											k = k + 1;
										}
										// Sorts mListMainList by name in place; the adapter built
										// next copies this sorted order.
										Collections.sort(mListMainList, new MapComparator("ModelCity.COL_CITY_NAME"));
										Log.i("resp-city-> local json ", "fetch state count===>>" + k);

									} catch (JSONException e) {
										e.printStackTrace();
									}

								}

								// Volley delivers this listener on the main thread, so the list
								// view can be replaced here directly.
								adapter = new MyAdapter1(mContext, mListMainList);
								mListView.setAdapter(adapter);
								mListView.setFastScrollEnabled(true);
								adapter.notifyDataSetChanged();

								Log.i("resp-city-> mListMainList ", "fetch state state===>>" + mListMainList.size());
								Log.i("resp-city->  mListItemArrayList ",
										"fetch state count===>>" + mListItemArrayList.size());

								if (adapter.isEmpty()) {
									mListView.setEmptyView(empty);
								}

							} catch (Exception e) {

							}

							// Runs after both success and a caught failure, so the progress bar
							// never stays visible after a response.
							pb.setVisibility(View.GONE);

						}

					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							pb.setVisibility(View.GONE);
							Log.d("onErrorResponsesec state", "load-->" + error);

						}
					});

			// One retry after the configured timeout, using Volley's default backoff multiplier.
			jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Globals.timeOutLimit, 1,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

			// Queued under the tag "Expo" with the application's shared request queue.
			AppController.getInstance().addTorequestQueue(jsonObjReq, "Expo");

		} catch (Exception e) {
		}

	}

	/**
	 * True when Double.parseDouble accepts the string, so "7", "3.5" and "1e3" count as numeric
	 * and "N" does not. A null argument throws NullPointerException, which is not caught here.
	 */
	public static boolean isNumeric(String string) {
		boolean numeric = true;

		try {
			Double num = Double.parseDouble(string);
		} catch (NumberFormatException e) {
			numeric = false;
		}

		if (numeric)
			return true;
		else
			return false;

	}

	/**
	 * Vertical A–Z index: onDraw draws one letter per 29-pixel band, and onTouchEvent maps a
	 * touch's y to the same band and scrolls the list to that letter's section.
	 */
	public class SideBar extends View {
		// ================================================================================
		// Private Members
		// ================================================================================
		private char[] m_cBars;

		private ListView m_ListView = null;
		private SectionIndexer m_SectionIndexter = null;
		/**
		 * Shared by drawing and hit-testing; changing it in one place only would make touches
		 * select a different letter than the one drawn there.
		 */
		private final int m_nItemHeight = 29;

		// ================================================================================
		// Constructor
		// ================================================================================
		public SideBar(Context context) {

			super(context);
			Init();
		}

		// ================================================================================
		// Constructor
		// ================================================================================
		public SideBar(Context context, AttributeSet attrs) {
			super(context, attrs);
			Init();
		}

		// ================================================================================
		// Constructor
		// ================================================================================
		public SideBar(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			Init();
		}

		// ================================================================================
		// Initialize
		// ================================================================================
		private void Init() {

			m_cBars = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q',
					'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',

			};

			// Low-alpha white background so the list shows through the index.
			setBackgroundColor(0x44FFFFFF);
		}

		// ================================================================================
		// ListView
		// ================================================================================
		public void setListView(ListView _listView) {
			// The bound adapter must implement SectionIndexer, or the cast throws
			// ClassCastException; call this after the list has its adapter.
			m_ListView = _listView;
			m_SectionIndexter = (SectionIndexer) _listView.getAdapter();
		}

		// ================================================================================
		// OnTouchEvent
		// ================================================================================
		public boolean onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);

			// Band index from touch y: y = 100 gives 100 / 29 = 3, the letter 'D'; values past the
			// ends are clamped to 'A' or 'Z'.
			int i = (int) event.getY();
			int idx = i / m_nItemHeight;

			if (idx >= m_cBars.length)
				idx = m_cBars.length - 1;
			else if (idx < 0)
				idx = 0;

			if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {

				// Set Selection
				if (m_SectionIndexter == null)
					m_SectionIndexter = (SectionIndexer) m_ListView.getAdapter();

				int position = m_SectionIndexter.getPositionForSection(m_cBars[idx]);
				// -1 means no row for this letter; the touch is still consumed and the list does
				// not move.
				if (position == -1)
					return true;

				// The char is passed as a section number, so it widens to its character code, e.g.
				// 68 for 'D'.
				m_ListView.setSelection(position);
			}

			return true;
		}

		// ================================================================================
		// onDraw
		// ================================================================================
		protected void onDraw(Canvas canvas) {
			// Normal color
			Paint paint = new Paint();
			paint.setColor(0xFFA6A9AA);
			paint.setTextSize(20);
			paint.setTextAlign(Paint.Align.CENTER);

			// Get Center X
			float tX = (float) (getMeasuredWidth() / 2);

			// Draw All Bars
			for (int i = 0; i < m_cBars.length; i++) {
				// Baseline at (i + 1) * 29, placing letter i inside the band i * 29 to (i + 1) *
				// 29 that onTouchEvent maps back to i.
				canvas.drawText(String.valueOf(m_cBars[i]), tX, (i * m_nItemHeight) + m_nItemHeight, paint);
			}

			super.onDraw(canvas);
		}
	}

	private ListView mListView;

	/**
	 * Case-insensitive string ordering; any element that is not a String throws ClassCastException
	 * on the cast.
	 */
	public class SortIgnoreCase implements Comparator<Object> {

		public int compare(Object o1, Object o2) {

			String s1 = (String) o1;

			String s2 = (String) o2;

			return s1.toLowerCase().compareTo(s2.toLowerCase());
		}
	}

	/**
	 * Holds two lists: stringArray, the full copy taken at construction, and mListItemsDummy, the
	 * rows now shown. getCount, getItem and getView read only the latter, and the filter replaces
	 * it with each result.
	 */
	public class MyAdapter1 extends BaseAdapter implements SectionIndexer {

		/**
		 * 27 section labels: index 0 stands for names starting with a digit, 1 to 26 for the
		 * letters A to Z.
		 */
		private String TempItems = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

		private ArrayList<Map<String, String>> stringArray;

		private Context context;

		public MyAdapter1(Context _context, ArrayList<Map<String, String>> arr) {

			// The adapter keeps a copy of the caller's list, made on the UI thread, so the filter's
			// worker thread never reads mListMainList while getStates clears and refills it.
			stringArray = new ArrayList<Map<String, String>>(arr);

			context = _context;

			// Starts with every row, so the adapter shows the whole list until the first filter
			// result is published.
			mListItemsDummy = new ArrayList<Map<String, String>>();

			mListItemsDummy.addAll(stringArray);

		}

		ArrayList<Map<String, String>> mListItemsDummy;

		public int getCount() {
			return mListItemsDummy.size();
		}

		@Override
		public Object getItem(int postion) {
			return mListItemsDummy.get(postion);
		}

		@Override
		public long getItemId(int index) {
			return 0;
		}

		/**
		 * Inflates a fresh row on every call rather than reusing convertview, then wires its
		 * email, SMS and call icons.
		 */
		@Override
		public View getView(final int position, View convertview, ViewGroup parents) {
			View vi = convertview;

			try {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				vi = inflater.inflate(R.layout.list_item_industry_pref, null);

				String city =  mListItemsDummy.get(position).get("ModelCity.COL_CITY_NAME");
				((TextView) vi.findViewById(R.id.tvName)).setText(city);
				ImageView img_email = (ImageView) vi.findViewById(R.id.img_email);
				img_email.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						try {
							final Intent i = new Intent(Intent.ACTION_VIEW);

							// prompts email clients only
							i.setType("plain/text");

							i.setData(Uri.parse("test@mail.example"));

							// Targets Gmail's compose activity by class name; when that activity
							// is absent startActivity throws ActivityNotFoundException, caught
							// below with a toast.
							i.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");

							i.putExtra(Intent.EXTRA_EMAIL, new String[] { "test@mail.example" });

							i.putExtra(Intent.EXTRA_SUBJECT, "test");

							i.putExtra(Intent.EXTRA_TEXT, "hello. this is a message sent from my demo app :-)");

							startActivity(i);

						} catch (ActivityNotFoundException e) {

							justToast("Please Install GMail App");

							e.printStackTrace();
						}
					}
				});

				ImageView img_sms = (ImageView) vi.findViewById(R.id.img_sms);
				img_sms.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						try {
							final Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);

							// Opens a messaging app with a fixed recipient and body through the
							// legacy MMS-SMS type.
							smsIntent.setType("vnd.android-dir/mms-sms");
							smsIntent.putExtra("address", "12125551212");
							smsIntent.putExtra("sms_body","Body of Message");
							startActivity(smsIntent);

						} catch (Exception ex) {
							Toast.makeText(getApplicationContext(),
									ex.getMessage().toString(), Toast.LENGTH_LONG)
									.show();
							ex.printStackTrace();
						}
					}
				});

				ImageView img_call = (ImageView) vi.findViewById(R.id.img_call);
				img_call.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// ACTION_CALL places the call without a dialer step and requires the
						// CALL_PHONE permission.
						final Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "1236547890"));
						startActivity(i);
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
				vi = convertview;
			}

			return vi;

		}

		/**
		 * Adds a header showing the label's first letter in upper case, or "#" when that character
		 * parses as a number: "goa" gives "G", "7 Hills" gives "#". An empty label throws on
		 * substring.
		 */
		private void setSection(LinearLayout header, String label) {
			TextView text = new TextView(context);

			text.setTextColor(Color.BLACK);

			label = isNumeric(label.substring(0, 1).toUpperCase()) ? "#" : label;

			text.setText(label.substring(0, 1).toUpperCase());

			text.setPadding(20, 5, 0, 5);

			header.addView(text);

		}

		/**
		 * Walks from the requested section down to 0 and returns the first shown row whose name's
		 * first character StringMatcher.match accepts for that section, so a section with no rows
		 * falls to the nearest lower one that has a match.
		 */
		@Override
		public int getPositionForSection(int section) {

			for (int i = section; i >= 0; i--) {

				for (int j = 0; j < getCount(); j++) {
					// Section 0 has no letter to compare, so the digits 0 to 9 are tried in its
					// place.
					if (i == 0) {
						for (int k = 0; k <= 9; k++) {

							if (StringMatcher.match(String.valueOf(mListItemsDummy.get(j).get("ModelCity.COL_CITY_NAME").charAt(0)),String.valueOf(k)))
								return j;
						}

					} else {

						if (StringMatcher.match(String.valueOf(mListItemsDummy.get(j).get("ModelCity.COL_CITY_NAME").charAt(0)),String.valueOf(TempItems.charAt(i))))
							return j;
					}
				}

			}

			// Reached only when the walk finds nothing; this fallback scans the full copy, so
			// positions found here index stringArray, not the shown rows.
			if (section == stringArray.size())
				return 0;
			for (int i = 0; i < stringArray.size(); i++) {
				String l = stringArray.get(i).get("ModelCity.COL_CITY_NAME");

				char firstChar = l.toUpperCase().charAt(0);

				// Compares the upper-cased first character's code with section, so this matches
				// only when section is given as a character code such as 65 for 'A'.
				if (firstChar == section) {

					return i;

				}

			}

			return -1;
		}

		/**
		 * Every position reports section 0.
		 */
		@Override
		public int getSectionForPosition(int arg0) {

			return 0;
		}

		@Override
		public Object[] getSections() {

			// Same order as TempItems, so index i here is section i in getPositionForSection.
			String[] sections = new String[TempItems.length()];

			for (int i = 0; i < TempItems.length(); i++)
				sections[i] = String.valueOf(TempItems.charAt(i));

			return sections;
		}

		@SuppressLint("DefaultLocale")
		public Filter getFilter() {
			// A new Filter per call; performFiltering runs on a worker thread and publishResults
			// on the UI thread.
			Filter filter = new Filter() {

				@SuppressWarnings("unchecked")

				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {

					if (results != null) {

						try {
							// For an empty constraint the results are stringArray itself, so the
							// shown rows then share the adapter's full list object.
							mListItemsDummy = (ArrayList<Map<String, String>>) results.values;
							// mListItemArrayList mirrors the current matches; it is rebuilt here,
							// on the UI thread, where getStates also fills it.
							mListItemArrayList.clear();
							mListItemArrayList.addAll(mListItemsDummy);
							notifyDataSetChanged();

							if (mListItemsDummy.isEmpty()) {
								mListView.setEmptyView(empty);

							}

						} catch (Exception e) {

						}

					}

				}

				@SuppressLint("DefaultLocale")
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {

					// Reads only stringArray, the adapter's own copy, and builds a new list for
					// the matches.
					FilterResults results = new FilterResults();

					// We implement here the filter logic

					ArrayList<Map<String, String>> FilteredArrList = new ArrayList<Map<String, String>>();

					if (stringArray == null) {

						stringArray = new ArrayList<Map<String, String>>(mListItemsDummy);

					}

					Log.i("^^^^^^^^^^^ ", "^^^^^^^^^" + constraint);

					// Empty search: every row of the full copy is returned.
					if (constraint == null || constraint.length() == 0 || constraint.equals("")) {

						Log.i("^^^^^^^^^^^^^^^ ", "when edit text is blank ^^^^^^^^^^^^");

						results.count = stringArray.size();

						results.values = stringArray;

					} else {

						// Lower-cased once so every comparison below is against lower-case text.
						constraint = constraint.toString().toLowerCase();

						for (int i = 0; i < stringArray.size(); i++) {

							// A comma, any whitespace, or two '@' with text between switches to
							// whole-name matching; otherwise each word is tried. "nad" matches
							// "Tamil Nadu" through its second word, while "tamil n" must prefix
							// the whole name.
							Pattern p = Pattern.compile("[,\\s]|@.*@");
							Matcher m = p.matcher(constraint.toString());
							boolean b = m.find();

							if (!b) {

								String data = stringArray.get(i).get("ModelCity.COL_CITY_NAME");

								// Splits on runs of whitespace, so "Andhra  Pradesh" gives
								// "Andhra" and "Pradesh".
								String[] strs = data.split("\\s+");

								for (int j = 0; j < strs.length; j++) {

									String strData = strs[j];
									if (strData.toLowerCase().startsWith(constraint.toString())) {

										// The break adds each row at most once even when several
										// of its words match.
										FilteredArrList.add(stringArray.get(i));
										break;
									} else if (strData.toUpperCase().startsWith(constraint.toString())) {

										FilteredArrList.add(stringArray.get(i));
										break;
									}

								}

							} else {
								String data = stringArray.get(i).get("ModelCity.COL_CITY_NAME");

								// Here the whole name must start with the constraint.
								if (data.toLowerCase().startsWith(constraint.toString())) {

									FilteredArrList.add(stringArray.get(i));
								}
							}

						}

						// Count and list always match, and publishResults shows the list in that
						// same order.
						results.count = FilteredArrList.size();

						results.values = FilteredArrList;
					}

					return results;
				}
			};

			return filter;
		}

	}

}
