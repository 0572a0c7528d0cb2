/*
 * Shows an "About App" screen on the visitor_sign_in layout, with the header home icon hidden and
 * a back icon that finishes the activity.
 */
package com.lorvirio.saathi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ActivityAboutApp extends CC_BaseActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visitor_sign_in);

		ImageView imgHome = (ImageView) findViewById(R.id.img_home);
		ImageView img_back = (ImageView) findViewById(R.id.img_back);

		imgHome.setVisibility(View.GONE);

		// setText replaces whatever title text the layout holds for this shared header view.
		TextView mTvTitle = (TextView) findViewById(R.id.tvheaderTitle);
		mTvTitle.setText("About App");

		img_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});

	}

}
