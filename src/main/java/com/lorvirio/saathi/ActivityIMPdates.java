/*
 * Shows a read-only screen of four stored dates: the last and next clinic visit and the last and
 * next CD4 test, read from SharedPrefData once in onCreate. The shared header hides its home icon,
 * and its back arrow closes the screen. The other lifecycle overrides only log or call through to
 * the superclass.
 */
package com.lorvirio.saathi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlerex.signineasy.tools.SharedPrefData;

import java.util.Map;

@SuppressLint("ValidFragment")
public class ActivityIMPdates extends CC_BaseActivity {

	static Map<String, String> importantDateValues;
	Context mContext;
	static int neterror = 0;
	static int isshown = 0;
	public EditText EDT_SEARCH;
	View empty;
	View emptyFav;
	View emptyFavFound;
	SharedPrefData mySharedPref;
	Intent serviceIntent;

	String pilltime = "";
	String name = "";
	String date = "";
	String type = "";
 

	String monthyr = "";

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_impdate);

		mContext = this;

		 

		empty = findViewById(R.id.txtNoExpoFound);
		emptyFav = findViewById(R.id.txtNoFavExpo);
		emptyFavFound = findViewById(R.id.txtNoExpo);

		// The preferences helper must exist before the four date fields are filled in below.
		if (mySharedPref == null)
			mySharedPref = new SharedPrefData(ActivityIMPdates.this);

		
		 

		ImageView imgHome = (ImageView) findViewById(R.id.img_home);
		TextView tvHeader = (TextView) findViewById(R.id.tvheaderTitle);
		ImageView img_back = (ImageView) findViewById(R.id.img_back);

		imgHome.setVisibility(View.GONE);

		tvHeader.setText("Important dates");

		img_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		 
		
		TextView  tvLastclinic=(TextView) findViewById(R.id.tvLastclinic);
		TextView  tvNextclicnic=(TextView) findViewById(R.id.tvNextclicnic);
		TextView  tvLastcd4=(TextView) findViewById(R.id.tvLastcd4);
		TextView  tvNextcd4=(TextView) findViewById(R.id.tvNextcd4);
		
		// The values are read once here, so a date saved elsewhere appears only when this screen
		// is created again. The "" + prefix turns each result into text, and a null would show as
		// the word null.
		tvLastclinic.setText(""+mySharedPref.getlast_art_visited());
		tvNextclicnic.setText(""+mySharedPref.get_next_clinic_visit());
		tvLastcd4.setText(""+mySharedPref.getlast_cd4_date());
		tvNextcd4.setText(""+mySharedPref.get_next_cd4_date());
		
		
		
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

}
