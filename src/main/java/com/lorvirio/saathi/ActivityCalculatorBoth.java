/*
 * Hosts the BMI and creatinine screens as two tabs, each running ActivityBMI or ActivityCalculator
 * from an intent, under a shared header with a back button. onCreate builds the tabs, opens the
 * first one, and shades the selected tab gray and the other white. A tab-change listener swaps
 * that shading according to the tab id. Helper methods show a short toast or start another
 * activity, either finishing this one or keeping it.
 */
package com.lorvirio.saathi;

import android.app.Fragment;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.torlerex.signineasy.image_loader.ImageLoader;
import com.torlerex.signineasy.tools.SharedPrefData;

import java.util.ArrayList;

public class ActivityCalculatorBoth extends TabActivity {

	public static RelativeLayout rl_header;
	public static String flowFrom="";
	private Context mContext;
	Intent serviceIntent;
	SharedPrefData mySharedPref;
	ImageLoader imLoader;
	Fragment newFragment;
	
	ArrayList<String> myList;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.activity_calboth);
		mContext = this;
		if (mySharedPref == null) {
			mySharedPref = new SharedPrefData(mContext);
		}
		
		
		ImageView imgHome = (ImageView) findViewById(R.id.img_home);
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
	
		imgHome.setVisibility(View.GONE);
		TextView tvheaderTitle = (TextView) findViewById(R.id.tvheaderTitle);
		tvheaderTitle.setText("Calculator");
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityCalculatorBoth.this.finish();
			}
		});

		// TabActivity finds its host through this framework id, so the layout must give the
		// TabHost android.R.id.tabhost.
		TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);

		// Tab for Bmi
		TabHost.TabSpec onetab = tabHost.newTabSpec("tab1");
		// setting Title and Icon for the Tab
		onetab.setIndicator("BMI",
				getResources().getDrawable(R.drawable.alarm_icon_gray));
		// Each tab runs a whole activity as its content, so the BMI and creatinine screens keep
		// their own click handlers and state.
		Intent inotification = new Intent(this, ActivityBMI.class);
		onetab.setContent(inotification);

		// Tab for creatinine
		TabHost.TabSpec secondtab = tabHost.newTabSpec("tab2");
		// The ids tab1 and tab2 are the strings the change listener matches on, so renaming one
		// here breaks the highlighting.
		secondtab.setIndicator("Creatinine",
				getResources().getDrawable(R.drawable.bottom_menu_account_icon));
		Intent iAccountsettings = new Intent(this, ActivityCalculator.class);
		secondtab.setContent(iAccountsettings);

		// Adding all TabSpec to TabHost
		tabHost.addTab(onetab); // Adding BMI tab
		tabHost.addTab(secondtab); // Adding Creatinine tab

		tabHost.getTabWidget().setDividerDrawable(null);
		tabHost.setCurrentTab(0);
		// The tabs must already be added before getChildAt can reach their indicator views. The
		// shading set here matches tab 0 being the current tab.
		getTabHost().getTabWidget().getChildAt(0)
				.setBackgroundResource(R.color.bg_gray);
		getTabHost().getTabWidget().getChildAt(1)
				.setBackgroundResource(R.color.white);

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				Log.i("-->>tabId ", "" + tabId);

				// highlight the selected tab
				if (tabId.equalsIgnoreCase("tab1")) {
					getTabHost()
							.getTabWidget()
							.getChildAt(0)
							.setBackgroundResource(R.color.bg_gray);
					getTabHost()
							.getTabWidget()
							.getChildAt(1)
							.setBackgroundResource(R.color.white);
				} else if (tabId.equalsIgnoreCase("tab2")) {
					getTabHost()
							.getTabWidget()
							.getChildAt(0)
							.setBackgroundResource(R.color.white);
					getTabHost()
							.getTabWidget()
							.getChildAt(1)
							.setBackgroundResource(R.color.bg_gray);
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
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

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	/**
	 * Shows msg briefly in a toast over this screen.
	 */
	public void justToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Unlike startActivityAndKeep, this finishes the current screen after starting the new one, so
	 * pressing back does not return here. The inner call resolves to the Intent overload of
	 * startActivity, not to this method.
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
