/*
 * Shows the code-verification layout, whose save button hands the Success class to
 * startActivityAndKeep and whose back image closes the screen. A progress bar is shared by two
 * paths: checkSignInServiceCall shows it when ConnectionDetector reports a connection, and the
 * background-call callback hides it. Both paths read the bar found in onCreate, so onCreate must
 * run first.
 */
package com.lorvirio.saathi;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlerex.siginineasy.utils.ConnectionDetector;
import com.torlerex.signineasy.asynctask.BackgroundCallAsyncTask;
import com.torlerex.signineasy.asynctask.BackgroundCallAsyncTask.BckGroundAsyncTaskInterface;
import com.torlerex.signineasy.data.UserProfileDynamicData;
import com.torlerex.signineasy.tools.SharedPrefData;

public class ActivityCodeVerification extends CC_BaseActivity implements OnClickListener, BckGroundAsyncTaskInterface {

	private static final String TAG = ActivityCodeVerification.class.getSimpleName();
	private ProgressBar progressBarOfRegstration;
	private Context contextOfRegistrationFragment;
	private SharedPrefData sharedPrefData;
	private int flag = 1;
	private Button saveButon;
	CountDownTimer timer;
	private BackgroundCallAsyncTask backgroundCallAsyncTask = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_codeverify);
		contextOfRegistrationFragment = getApplicationContext();

		if (sharedPrefData == null) {
			// Built from the application context fetched just above, so it has to follow that
			// assignment.
			sharedPrefData = new SharedPrefData(contextOfRegistrationFragment);
		}
		saveButon = (Button) findViewById(R.id.saveButon);

		saveButon.setOnClickListener(this);

		focusOnEditText();
		// Looked up here so the callback and checkSignInServiceCall have a view to toggle; before
		// onCreate both would throw a NullPointerException.
		progressBarOfRegstration = (ProgressBar) findViewById(R.id.progressBarOfRegstration);
		Log.d(TAG, "serverUrl" + sharedPrefData.getServerUrl());

		ImageView imgHome = (ImageView) findViewById(R.id.img_home);
		TextView view = (TextView) findViewById(R.id.tvheaderTitle);

		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		imgHome.setVisibility(View.GONE);
		img_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	private void focusOnEditText() {
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		// Only the save button is routed to this listener; any other id falls through the switch
		// with no effect.
		case R.id.saveButon:
			startActivityAndKeep(Success.class);
			break;
		}
	}

	@Override
	protected void onPause() {

		// the timer is not always started
		if (timer != null) {
			// Cancelled on pause so no tick arrives while the screen is in the background.
			timer.cancel();
		}
		super.onPause();
	}

	@Override
	public void callBackMethodOfBckGroundAsyncTask(final Context cxt, boolean statusOfResult, String typeOfServiceCall, String successMessage, String errorMessageCode, UserProfileDynamicData userProfileDynamicData) {
		// Status, messages and profile data are all ignored here; whatever the outcome, only the
		// spinner is hidden.
		progressBarOfRegstration.setVisibility(View.GONE);

	}

	public interface UserRegistrationFragmentInterface {
		public void onCallBackToSplashScreen(String jsonMessageOfAuthentication);
	}

	private void checkSignInServiceCall() {
		// On no connection nothing is shown and the method simply returns.
		ConnectionDetector con=new ConnectionDetector(this,this);
		if(con.isConnectingToInternet()){
			progressBarOfRegstration.setVisibility(View.VISIBLE);
		}
		
	}

}
