/*
 * Shows an FAQ screen with three sections, headed by tvknowhiv, tvtesthiv and tvhivtreatment. Only
 * one section is visible at a time, and the first one shows when the screen opens. Each heading's
 * click handler makes its own section visible and hides the other two, so the three handlers
 * together act like tabs. The back icon finishes the activity, and the home icon is hidden.
 */
package com.lorvirio.saathi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivityFAQ extends CC_BaseActivity {
	
		@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_faq);

			ImageView imgHome=(ImageView)findViewById(R.id.img_home);
			ImageView img_back=(ImageView)findViewById(R.id.img_back);
			imgHome.setVisibility(View.GONE);

			final TextView tvHeader=(TextView)findViewById(R.id.tvheaderTitle);
			tvHeader.setText("FAQ");

	        img_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					finish();
				}
			});

			final TextView tvknowhiv=(TextView)findViewById(R.id.tvknowhiv);
			final TextView tvtesthiv=(TextView)findViewById(R.id.tvtesthiv);
			final TextView tvhivtreatment=(TextView)findViewById(R.id.tvhivtreatment);

			final LinearLayout ll_knowhiv=(LinearLayout)findViewById(R.id.ll_knowhiv);
			final LinearLayout ll_testhiv=(LinearLayout)findViewById(R.id.ll_testhiv);
			final LinearLayout ll_hivtreatment=(LinearLayout)findViewById(R.id.ll_hivtreatment);

			// Starting state matches a click on the first heading, so one section is always
			// showing.
			ll_knowhiv.setVisibility(View.VISIBLE);
			ll_testhiv.setVisibility(View.GONE);
			ll_hivtreatment.setVisibility(View.GONE);

			tvknowhiv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					ll_knowhiv.setVisibility(View.VISIBLE);
					ll_testhiv.setVisibility(View.GONE);
					ll_hivtreatment.setVisibility(View.GONE);
				}
			});

			tvtesthiv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					ll_knowhiv.setVisibility(View.GONE);
					ll_testhiv.setVisibility(View.VISIBLE);
					ll_hivtreatment.setVisibility(View.GONE);
				}
			});

			tvhivtreatment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					ll_knowhiv.setVisibility(View.GONE);
					ll_testhiv.setVisibility(View.GONE);
					ll_hivtreatment.setVisibility(View.VISIBLE);
				}
			});

	}
	}
