/*
 * Shows a welcome layout for three seconds, then forwards to the home screen if the stored login
 * flag is "1" and to the login screen otherwise. The delayed task is posted in onResume and
 * removed in onPause, so leaving early stops the redirect and coming back restarts the full wait.
 */
package com.lorvirio.saathi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class ActivitySplashScreen extends CC_BaseActivity{

	private Context mContext;
	private Handler mHandler;
	
	SharedPreferences mSharedPref;
	
	Intent serviceIntent;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.welcome_screen);
		mContext = this;
		mHandler= new Handler();
		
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
	protected void onResume() {
		super.onResume();	
		try {
			mHandler.postDelayed(mTask, 3000);	
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		try {
			mHandler.removeCallbacks(mTask);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	// Leaves the splash screen for the home or login screen depending on the login state
	private Runnable mTask = new Runnable() {	
		@Override
		public void run() {
				// The flag read through mySharedPref must not be null, since equals is called on
				// it directly.
				if(mySharedPref.getisloggedin().equals("1"))
					startActivity(ActivityHome.class);
				else
					startActivity(Login_Activity.class);
		
		}
	};
	
	
	private BroadcastReceiver broadcastReceiverCopyCityJson = new BroadcastReceiver() {			
		@Override
		public void onReceive(Context context, Intent intent) {
			String message = intent.getStringExtra("file_copy_cityjson");
			Log.i("!!!!!!!!!!!!!!!!!", "onReceive New Message broadcastReceiverCopyCityJson: "+message);
			
			// Only messages whose file_copy_cityjson extra equals its own key are handled. A
			// neterror of 1 logs an unfinished copy, and any other value logs completion,
			// including the default 0 when the extra is absent.
			if(message.equals("file_copy_cityjson")) {
				int line_count = intent.getIntExtra("neterror", 0);	
				if(line_count == 1)
					Log.i("", "====>AssetsToSDcardService City Json file copy not completed");
				else
					Log.i("", "====>AssetsToSDcardService City Json file copy completed");
			}
		}
	};
	
	
	
	
}
