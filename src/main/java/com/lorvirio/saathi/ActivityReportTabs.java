/*
 * Builds a two-tab report screen in which each tab hosts its own activity: the first tab shows
 * ActivityPillReport and the second shows ActivityPillReportMissed. onCreate sets up the header,
 * where the back arrow closes the screen, then registers both tabs and starts on the first one.
 * Tab backgrounds are colored so the selected tab is gray and the other is white, once at creation
 * and again on every tab change. Helper methods show a short toast or open another activity,
 * either replacing this one or keeping it on the back stack.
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

@SuppressWarnings("deprecation")
public class ActivityReportTabs extends TabActivity {
	public static RelativeLayout  rl_header;
	public static String flowFrom ="";
 
	ImageLoader imLoader;
	Fragment newFragment;
		Intent serviceIntent;

	ArrayList<String> myList;

	SharedPrefData mySharedPref;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
			    // requestWindowFeature has to run before setContentView, because the framework
			    // rejects a window feature request once content has been added.
			    requestWindowFeature(Window.FEATURE_NO_TITLE);


			setContentView(R.layout.activity_calboth);
		
		mContext = this;
		if(mySharedPref == null){
			mySharedPref = new SharedPrefData(mContext);
		}
		ImageView imgHome =(ImageView)this.findViewById(R.id.img_home);
		ImageView img_back = (ImageView)this.findViewById(R.id.img_back);
		imgHome.setVisibility(View.GONE);

		TextView textheaderTitle = (TextView) this.findViewById(R.id.tvheaderTitle);
		textheaderTitle.setText("Calculator");
		img_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});


        // TabActivity needs a TabHost with the framework id android.R.id.tabhost in the layout,
        // and getTabHost() below returns this same host.
        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);

            // The tag "tab1" is the id later passed to onTabChanged, so it must match the string
            // compared there.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec("tab1");
            tabSpec.setIndicator("Taken",getResources().getDrawable(R.drawable.alarm_icon_gray));
            Intent intent = new Intent(this, ActivityPillReport.class);
            tabSpec.setContent(intent);

            TabHost.TabSpec tabSpec1 = tabHost.newTabSpec("tab2");
            tabSpec1.setIndicator("Missed",getResources().getDrawable(R.drawable.bottom_menu_account_icon));
            Intent intent1 = new Intent(this, ActivityPillReportMissed.class);
            tabSpec1.setContent(intent1);


		// Tabs are indexed in the order they are added, so child 0 of the tab widget is "Taken"
		// and child 1 is "Missed", which the background code below relies on.
		tabHost.addTab(tabSpec);
		tabHost.addTab(tabSpec1);
		tabHost.getTabWidget().setDividerDrawable(null);
		tabHost.setCurrentTab(0);


		// These starting colors repeat the "tab1" branch of the listener, because the listener is
		// registered only afterwards and so never sees the first tab being selected.
		getTabHost().getTabWidget().getChildAt(0).setBackgroundResource(R.color.bg_gray);
		getTabHost().getTabWidget().getChildAt(1).setBackgroundResource(R.color.white);

		// Highlight the selected tab and reset the other one
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
                Log.i("-->>tabId ", ""+tabId);
				// Tags are compared ignoring case, and any other tag leaves the colors as they
				// are. For example, switching to Missed passes "tab2", which turns child 0 white
				// and child 1 gray.
				if(tabId.equalsIgnoreCase("tab1")){
					getTabHost().getTabWidget().getChildAt(0).setBackgroundResource(R.color.bg_gray);
					getTabHost().getTabWidget().getChildAt(1).setBackgroundResource(R.color.white);
				}else if(tabId.equalsIgnoreCase("tab2")){
					getTabHost().getTabWidget().getChildAt(0).setBackgroundResource(R.color.white);
					getTabHost().getTabWidget().getChildAt(1).setBackgroundResource(R.color.bg_gray);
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
		super.onPause();}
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

	public void justToast(String message) {
		Toast.makeText(ActivityReportTabs.this, message, Toast.LENGTH_SHORT).show();
	}
	/**
	 * This overload of startActivity takes a class, opens it and calls finish(), so Back does not
	 * return to this screen.
	 */
	public void startActivity(Class<?> clazz) {
		Intent i;
		i = new Intent(ActivityReportTabs.this, clazz);
		
		startActivity(i);
		finish();
	}
	/**
	 * Works like the overload above but skips finish(), so this screen stays beneath the new one.
	 */
	public void startActivityAndKeep(Class<?> clazz) {
		Intent i;
		i = new Intent(ActivityReportTabs.this, clazz);
		
		startActivity(i);
	}



}
