/*
 * Reports menu screen. It titles the shared header "Reports", hides the home icon and finishes on
 * back. Each handler opens its report screen on top of this one, so Back from that screen returns
 * here.
 */
package com.lorvirio.saathi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Reports screen: one button opens the taken and missed dose reports, the other the monthly lab
 * reports.
 */
public class ActivityReportMain extends CC_BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reportmain);

		ImageView imgHome = (ImageView) findViewById(R.id.img_home);
		TextView tvHeader = (TextView) findViewById(R.id.tvheaderTitle);
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		imgHome.setVisibility(View.GONE);
		tvHeader.setText("Reports");
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Takes the tapped View, which is the form a layout's onClick wiring requires.
	 */
	public void funpillreport(View v) {
		startActivityAndKeep(ActivityReportTabs.class);
	}

	public void funmonthlyreport(View v) {
		startActivityAndKeep(ActivityViewReport.class);
	}
}
