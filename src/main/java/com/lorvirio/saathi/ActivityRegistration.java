/*
 * Registration screen that checks the user name, password and confirmation when the save button is
 * tapped. When all checks pass, it cancels and re-schedules the initial sync and stores the name,
 * password and mobile number in SharedPrefData. It then sets the logged-in flag through the
 * inherited mySharedPref and starts Success. onCreate also overwrites the stored server URL with
 * the prod_url resource. The background-task callback and checkSignInServiceCall only switch the
 * progress bar's visibility.
 */
package com.lorvirio.saathi;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlerex.siginineasy.utils.ConnectionDetector;
import com.torlerex.siginineasy.utils.Utils;
import com.torlerex.signineasy.asynctask.BackgroundCallAsyncTask;
import com.torlerex.signineasy.data.UserProfileDynamicData;
import com.torlerex.signineasy.tools.SharedPrefData;

/**
 * <h1>ActivityRegistration</h1>
 * <p>
 * Shows the user registration screen.
 *
 */
public class ActivityRegistration extends CC_BaseActivity implements View.OnClickListener, BackgroundCallAsyncTask.BckGroundAsyncTaskInterface {
    private static final String TAG = ActivityRegistration.class
            .getSimpleName();
    private Context contextOfRegistrationFragment;
    EditText etusername, etpass,etconfirmpass, etmobile;
    private Button saveButon;

    private SharedPrefData sharedPrefData;
    private ProgressBar progressBarOfRegstration;
    private int flag = 1;
    private BackgroundCallAsyncTask backgroundCallAsyncTask = null;

    /**
     * Callback interface towards the splash screen.
     */
    public interface UserRegistrationFragmentInterface {
        /**
         * Callback method to communicate to splash screen
         */
        public void onCallBackToSplashScreen(String strMsg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_registration);
        // The application context, not the activity, backs SharedPrefData, the resource lookups
        // and the sync calls in onClick.
        contextOfRegistrationFragment = getApplicationContext();
        // Initialization of Preference Data
        if (sharedPrefData == null)
            sharedPrefData = new SharedPrefData(contextOfRegistrationFragment);
        saveButon = (Button) findViewById(R.id.saveButon);
        saveButon.setOnClickListener(this);
        focusOnEditText();
        progressBarOfRegstration = (ProgressBar) findViewById(R.id.progressBarOfRegstration);
        // Logs the stored URL before onCreate's last line replaces it, so this shows the value
        // left from an earlier run.
        Log.d(TAG, "serverUrl" + sharedPrefData.getServerUrl());
        ImageView imgHome = (ImageView) findViewById(R.id.img_home);
		TextView tvHeader = (TextView) findViewById(R.id.tvheaderTitle);
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		imgHome.setVisibility(View.GONE);
		tvHeader.setText(""+contextOfRegistrationFragment.getResources().getString(R.string.lbl_registration));
		
        etusername = (EditText) findViewById(R.id.etusername);
        etpass = (EditText) findViewById(R.id.etpass1);
        etconfirmpass = (EditText) findViewById(R.id.etconfirmpass);
        etmobile = (EditText) findViewById(R.id.etmobile);
        // Every creation of this screen resets the server URL to the prod_url string resource.
        sharedPrefData.setServerUrl(contextOfRegistrationFragment.getResources().getString(R.string.prod_url));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.saveButon:
                // Checks run in order and the first failure shows its alert. The name and password
                // must be non-blank after trimming, and the password must equal the confirmation.
                // The mobile number is never checked and may be empty.
                if (etusername.getText().toString().trim().length()!=0) {
                	if (etpass.getText().toString().trim().length()!=0) {
                        // This comparison uses the untrimmed text, so "abc " and "abc" fail here
                        // even though both passed the blank check.
                        if (etpass.getText().toString().equals(etconfirmpass.getText().toString())) {
                            // Reschedule the initial sync
                            Utils.cancelScheduleInitialSync(getApplicationContext());
                            Utils.scheduleInitialSync(getApplicationContext());
                            // The name and password are stored exactly as typed, without trimming.
                            sharedPrefData.setusername(etusername.getText().toString());
                            sharedPrefData.setpassword(etpass.getText().toString());
                            sharedPrefData.setmobile(etmobile.getText().toString());
                            // The login flag goes through mySharedPref from CC_BaseActivity, not
                            // through the sharedPrefData instance used above.
                            mySharedPref.setisloggedin("1");
                            startActivity(Success.class);
                        }else{
                            showSimpleDialog("Alert", "Confirm password does not matched");
                        }
                        // Leaves the switch after either outcome of the comparison, so the "Enter
                        // Password" alert below is reached only when the password is blank.
                        break;
                    }
                    showSimpleDialog("Alert", "Enter Password");
                } else {
                    showSimpleDialog("Alert", "Enter User Name");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the progress bar whatever the result; none of the result arguments are read.
     */
    @Override
    public void callBackMethodOfBckGroundAsyncTask(Context cxt,
                                                   boolean statusOfResult, String typeOfServiceCall,
                                                   String successMessage, String errorMessage,
                                                   UserProfileDynamicData userProfileDynamicData) {
        progressBarOfRegstration.setVisibility(View.GONE);

    }

    private void focusOnEditText() {

      
    }

    /**
     * Shows the progress bar only when ConnectionDetector reports a connection; without one,
     * nothing changes.
     */
    private void checkSignInServiceCall() {
        ConnectionDetector con = new ConnectionDetector(this,
                this);
        if (con.isConnectingToInternet()) {
            progressBarOfRegstration.setVisibility(View.VISIBLE);
        }
    }
}
