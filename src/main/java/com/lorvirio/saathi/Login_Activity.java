/*
 * Login screen that checks the typed user name and password against values held in SharedPrefData.
 * Other buttons lead to the registration and forgotten-password screens. The checks run in order:
 * empty name, then empty password, then a match, and each failure shows its own toast. On a match
 * it stores the logged-in flag as "1", calls Utils to cancel and then schedule the initial sync,
 * and opens ActivityHome.
 */
package com.lorvirio.saathi;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlerex.siginineasy.utils.ConnectionDetector;
import com.torlerex.siginineasy.utils.Utils;
import com.torlerex.signineasy.image_loader.ImageLoader;
import com.torlerex.signineasy.tools.SharedPrefData;

public class Login_Activity extends CC_BaseActivity {

	private ConnectionDetector connectionDetector;

	private Context mContext = null;
	private EditText edt_email, edt_password ;
	private EditText editsearch ;

	private int count = 0;
	private long startMillis = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mContext = this;
		if (mySharedPref == null)
			mySharedPref = new SharedPrefData(mContext);
		mActivity = this;
		connectionDetector = new ConnectionDetector(mContext,mActivity);

		edt_email = (EditText) findViewById(R.id.edt_email);
		edt_password = (EditText) findViewById(R.id.edt_password);

		ImageView view = (ImageView) findViewById(R.id.imageViewLogo);
		ImageLoader imgLoader = new ImageLoader(mContext, mActivity);

		Button btn_register = (Button) findViewById(R.id.btn_register);
		btn_register.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityAndKeep(ActivityRegistration.class);

			}
		});

		Button btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (edt_email.getText().toString().length() != 0) {

					if (edt_password.getText().toString().length() != 0) {
						Log.i("===",mySharedPref.getusername());
						// Both fields must equal the stored values exactly, with case counted.
						// Prefixing "" turns a null stored value into the text "null".
						if (edt_email.getText().toString()
								.equals("" + mySharedPref.getusername())
								&& edt_password.getText().toString()
								.equals("" + mySharedPref.getpassword())) {
							mySharedPref.setisloggedin("1");
							Utils.cancelScheduleInitialSync(getApplicationContext());
							Utils.scheduleInitialSync(getApplicationContext());
							startActivity(ActivityHome.class);
						} else {
							justToast("User name and password does not match");
						}

					} else {
						justToast("Enter Password");
					}
				} else {

					justToast("Enter User Name");
				}
			}
		});

		TextView lbl_forget_btn=(TextView)findViewById(R.id.lbl_forget_btn);
		lbl_forget_btn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityAndKeep(ActivityForgotPassword.class);

			}
		});

	}

}
