/*
 * Menu screen that shows the tempscreen layout and opens one of six screens, one per handler. Each
 * public handler takes a View, the shape a layout onClick attribute calls, and passes its target
 * class to startActivityAndKeep.
 */
package com.lorvirio.saathi;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torlerex.siginineasy.utils.ConnectionDetector;
import com.torlerex.signineasy.tools.SharedPrefData;

public class ActivityVisitors extends CC_BaseActivity

{

	private Context mContext = null;
	 private SharedPrefData mySharedPref;
	 private ConnectionDetector connectionDetector;
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tempscreen);
		
		
	}


	/**
	 * Opens ActivityFAQ.
	 */
	public void funtool(View v)
	{
		startActivityAndKeep(ActivityFAQ.class);
	}
	
	public void funreport(View v)
	{
		startActivityAndKeep(ActivityReportMain.class);
	}
	
	public void funcalculator(View v)
	{
		startActivityAndKeep(ActivityCalculatorBoth.class);
	}
	
	public void funtodays(View v)
	{
		startActivityAndKeep(ActivityTodaysMed.class);
	}
	
	public void funimpdate(View v)
	{
		startActivityAndKeep(ActivityIMPdates.class);
	}
	public void funadher(View v)
	{
		startActivityAndKeep(ActivityAdherence.class);
	}
}
