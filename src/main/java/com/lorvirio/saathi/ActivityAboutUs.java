/*
 * Shows the footer_navigation_screen layout as a plain page. The shared header's home icon is
 * hidden and its back icon finishes the activity, returning to the screen below it.
 */
package com.lorvirio.saathi;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlerex.siginineasy.utils.ConnectionDetector;
import com.torlerex.signineasy.tools.SharedPrefData;

public class ActivityAboutUs extends CC_BaseActivity {

	private ConnectionDetector connectionDetector;
	private Context mContext = null;
	private SharedPrefData mySharedPref;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.footer_navigation_screen);

		ImageView imgHome	= (ImageView) findViewById(R.id.img_home);
		TextView mTvTitle	= (TextView) findViewById(R.id.tvheaderTitle);
		ImageView img_back 	= (ImageView) findViewById(R.id.img_back);
		// With the home icon gone, the back icon is the only header navigation left on this
		// screen.
		imgHome.setVisibility(View.GONE);

		img_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});

	}



}
