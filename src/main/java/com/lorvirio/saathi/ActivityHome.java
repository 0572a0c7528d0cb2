/*
 * Hosts the main screen: a header bar, a left navigation drawer whose rows are built in code, and
 * a TabHost whose three tabs each show another activity as content. onCreate sets up, in order,
 * the layout, the header views, the drawer rows and then the tabs. A tab-change listener repaints
 * the tab backgrounds so the selected one is gray. drawarclick reads a tapped drawer row's label
 * and opens the matching screen or an email composer, or logs the user out. The two startActivity
 * helpers differ only in whether this screen finishes afterwards.
 */
package com.lorvirio.saathi;

import android.app.Fragment;
import android.app.TabActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.torlerex.siginineasy.utils.Utils;
import com.torlerex.signineasy.image_loader.ImageLoader;
import com.torlerex.signineasy.tools.SharedPrefData;

import java.util.ArrayList;

public class ActivityHome extends TabActivity {

	private DrawerLayout mDrawerLayout;
	private RelativeLayout mParentView;
	private RelativeLayout mLeftDrawerView;
	private String[] mNavigationDrawerItemTitles;
	private ImageView imgHome;
	/**
	 * Being public static, this can be reached without an instance, and it refers to the header of
	 * the most recently created ActivityHome.
	 */
	public static RelativeLayout rl_header;
	private TextView tvName;
	private TextView tvEmailID;

	ImageLoader imLoader;
	private Context mContext;
	 SharedPrefData mySharedPref;
	public static String flowFrom = "";
	private LinearLayout linMainLeft;
	ArrayList<String> myList;
	Intent serviceIntent;
	private static TextView tvHeader;

	Fragment newFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, as Android requires; the layout supplies its own header
		// instead of the window title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
	 
		setContentView(R.layout.activity_home_new);
		// The preferences helper is needed later by the Logout branch of drawarclick, which clears
		// the logged-in flag through it.
		if (mySharedPref == null) {
			mySharedPref = new SharedPrefData(mContext);
		}
	 
		rl_header = (RelativeLayout) findViewById(R.id.rl_header);
		linMainLeft = (LinearLayout) findViewById(R.id.linMainLeft);
		mNavigationDrawerItemTitles = getResources().getStringArray(R.array.navigation_drawer_items_array);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mParentView = (RelativeLayout) findViewById(R.id.parentRel);
		mLeftDrawerView = (RelativeLayout) findViewById(R.id.left_drawer);

		tvName = (TextView) findViewById(R.id.tvName);
		ImageView view = (ImageView) findViewById(R.id.imageView1);
		imLoader = new ImageLoader(mContext, this);

		imgHome = (ImageView) findViewById(R.id.img_home);
		tvHeader = (TextView) findViewById(R.id.tvheaderTitle);

		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		// This is a top-level screen, so the back arrow in the shared header is hidden.
		img_back.setVisibility(View.GONE);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.openDrawer(mLeftDrawerView);

		// Edits the existing LayoutParams object in place so the content area is laid out under
		// the header bar instead of overlapping it.
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mParentView.getLayoutParams();
		params1.addRule(RelativeLayout.BELOW, R.id.rl_header);
		if (mDrawerLayout.isDrawerOpen(mLeftDrawerView)) {
			mDrawerLayout.closeDrawer(mLeftDrawerView);
		}

		imgHome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				mDrawerLayout.openDrawer(mLeftDrawerView);
				if (mDrawerLayout.isDrawerOpen(mLeftDrawerView)) {
					mDrawerLayout.closeDrawer(mLeftDrawerView);
				}

			}
		});

		linMainLeft.removeAllViews();
		// strList and imageId are parallel arrays: entry i gives both the label and the icon of
		// row i, so they must keep the same length and order. The labels also act as commands,
		// because drawarclick matches on this text.
		String[] strList = { "HIV Awarness Tool",  "About App", "About us", "Feedback", "Logout" };
		int[] imageId = { R.drawable.info22,  R.drawable.menu_faq,  R.drawable.fav_gray, R.drawable.menu_sub, R.drawable.logout };

		for (int i = 0; i < strList.length; i++) {

			LayoutInflater mInflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View view1 = mInflator.inflate(R.layout.list_item_drawermenu, null);

			ImageView iv = (ImageView) view1.findViewById(R.id.imageView1);
			TextView tv = (TextView) view1.findViewById(R.id.textView);
			TextView tv1 = (TextView) view1.findViewById(R.id.tv1);
			tv1.setText("" + strList[i]);

			LinearLayout lls = (LinearLayout) view1.findViewById(R.id.ll_div_small);
			LinearLayout lll = (LinearLayout) view1.findViewById(R.id.ll_div_large);

			tv.setText(strList[i]);
			iv.setImageResource(imageId[i]);

			linMainLeft.addView(view1);

			// Only the second-to-last row gets the large divider. With five entries, i == 3
			// (Feedback) shows ll_div_large and hides ll_div_small, which sets Feedback and Logout
			// apart; the other rows keep the small divider.
			if (i == strList.length -2) {
				lls.setVisibility(View.GONE);
				lll.setVisibility(View.VISIBLE);
			} else {
				lll.setVisibility(View.GONE);
			}

		}

		// TabActivity finds the TabHost by the framework id android.R.id.tabhost. Each TabSpec
		// gets an icon with empty text and an Intent whose activity becomes the tab's content.
		TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
		TabSpec tabSpec = tabHost.newTabSpec("tab1");
		tabSpec.setIndicator("", getResources().getDrawable(R.drawable.tab_home));
		Intent intent = new Intent(this, ActivityVisitors.class);
		tabSpec.setContent(intent);

		TabSpec tabSpec1 = tabHost.newTabSpec("tab2");
		tabSpec1.setIndicator("", getResources().getDrawable(R.drawable.tab_alarm));
		Intent intent1 = new Intent(this, ActivityMyAlarms.class);
		tabSpec1.setContent(intent1);

		TabSpec tabSpec3 = tabHost.newTabSpec("tab3");
		tabSpec3.setIndicator("", getResources().getDrawable(R.drawable.tab_pi));
		Intent intent3 = new Intent(this, ActivityPersonalInfo.class);
		tabSpec3.setContent(intent3);

		TabSpec tabSpec4 = tabHost.newTabSpec("tab4");
		tabSpec4.setIndicator("", getResources().getDrawable(R.drawable.user1));
		Intent intent4 = new Intent(this, ActivityVisitors.class);
		tabSpec4.setContent(intent4);

		// Only these three specs are added, so the tab widget has children 0 to 2, and the
		// background calls below and in the listener address exactly those indices.
		tabHost.addTab(tabSpec);
		tabHost.addTab(tabSpec1);
		tabHost.addTab(tabSpec3);
		tabHost.getTabWidget().setDividerDrawable(null);
		Log.i("-->>", "" + getTabHost().getTabWidget().getChildCount());
		tabHost.setCurrentTab(0);

		getTabHost().getTabWidget().getChildAt(0).setBackgroundResource(R.color.bg_gray);
		getTabHost().getTabWidget().getChildAt(1).setBackgroundResource(R.color.white);
		getTabHost().getTabWidget().getChildAt(2).setBackgroundResource(R.color.white);

		tabHost.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				Log.i("-->>tabId ", "" + tabId);
				// Tab ids are compared ignoring case. Each branch paints the chosen tab gray and
				// the other two white; the tab4 branch leaves all three white.
				if (tabId.equalsIgnoreCase("tab1")) {
					getTabHost().getTabWidget().getChildAt(0).setBackgroundResource(R.color.bg_gray);
					getTabHost().getTabWidget().getChildAt(1).setBackgroundResource(R.color.white);
					getTabHost().getTabWidget().getChildAt(2).setBackgroundResource(R.color.white);
				} else if (tabId.equalsIgnoreCase("tab2")) {
					getTabHost().getTabWidget().getChildAt(0).setBackgroundResource(R.color.white);
					getTabHost().getTabWidget().getChildAt(1).setBackgroundResource(R.color.bg_gray);
					getTabHost().getTabWidget().getChildAt(2).setBackgroundResource(R.color.white);
				} else if (tabId.equalsIgnoreCase("tab3")) {
					getTabHost().getTabWidget().getChildAt(0).setBackgroundResource(R.color.white);
					getTabHost().getTabWidget().getChildAt(1).setBackgroundResource(R.color.white);
					getTabHost().getTabWidget().getChildAt(2).setBackgroundResource(R.color.bg_gray);
				} else if (tabId.equalsIgnoreCase("tab4")) {
					getTabHost().getTabWidget().getChildAt(0).setBackgroundResource(R.color.white);
					getTabHost().getTabWidget().getChildAt(1).setBackgroundResource(R.color.white);
					getTabHost().getTabWidget().getChildAt(2).setBackgroundResource(R.color.white);
				}

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("onResume----------> ", "*************Dashboard onResume**************");

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public void drawarclick1(View view) {
		Log.i("--------###-------->>", "@@@@@@@@@333333333333333####");
	}

	/**
	 * Finds the label by position: the tapped view's parent, that parent's first child layout,
	 * then that layout's first TextView. If the row layout changes shape, these casts throw
	 * ClassCastException. The drawer closes before any navigation. The text is matched ignoring
	 * case, and a label with no branch does nothing.
	 */
	public void drawarclick(View view) {

		LinearLayout ll = (LinearLayout) view.getParent();
		LinearLayout ll1 = (LinearLayout) ll.getChildAt(0);
		TextView ll2 = (TextView) ll1.getChildAt(0);

		mDrawerLayout.closeDrawers();

		if (ll2.getText().toString().equalsIgnoreCase("Reports")) {

			startActivityAndKeep(ActivityPillReport.class);

		} else if (ll2.getText().toString().equalsIgnoreCase("HIV Awarness Tool")) {
			startActivityAndKeep(ActivityFAQ.class);

		} else if (ll2.getText().toString().equalsIgnoreCase("Important dates")) {
			startActivityAndKeep(ActivityIMPdates.class);

		} else if (ll2.getText().toString().equalsIgnoreCase("Calculator")) {

			startActivityAndKeep(ActivityCalculatorBoth.class);

		} else if (ll2.getText().toString().equalsIgnoreCase("About App")) {

			startActivityAndKeep(ActivityAboutApp.class);

		} else if (ll2.getText().toString().equalsIgnoreCase("About us")) {

			startActivityAndKeep(ActivityAboutUs.class);

		} else if (ll2.getText().toString().equalsIgnoreCase("Feedback")) {

			// Opens an ACTION_VIEW intent on a mailto URI with subject and body extras. If no app
			// handles it, ActivityNotFoundException shows a toast; any other exception is
			// swallowed.
			try {
				Intent emailIntent = new Intent(
						android.content.Intent.ACTION_VIEW,
						Uri.parse("mailto:feedback@app.example"));
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Your feedback subject");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,"Hello. Write your feedback here");
				startActivity(emailIntent);
			} catch (ActivityNotFoundException e) {
				justToast("Please Install GMail App");
			} catch (Exception e) {

			}

		} else if (ll2.getText().toString().equalsIgnoreCase("Logout")) {
			// Cancels the scheduled sync and stores "0" as the logged-in flag, then opens
			// Login_Activity through startActivity(Class), which calls finish on this screen as
			// well.
			Utils.cancelScheduleInitialSync(mContext);
			mySharedPref.setisloggedin("0");
			finish();
			startActivity(Login_Activity.class);

		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

	}

	public void justToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Starts cls and finishes this activity, so pressing back does not return here.
	 * startActivityAndKeep, by contrast, leaves this screen on the back stack.
	 */
	public void startActivity(Class<?> cls) {
		Intent i = new Intent(this, cls);

		startActivity(i);
		finish();
	}

	public void startActivityAndKeep(Class<?> cls) {
		Intent i = new Intent(this, cls);

		startActivity(i);
	}
}
