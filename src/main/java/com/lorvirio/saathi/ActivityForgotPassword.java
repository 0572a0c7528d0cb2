/*
 * Holds the forgot-password screen: onCreate binds the email field, and clickCancel closes the
 * activity with finish(), returning to whatever screen started it.
 */
package com.lorvirio.saathi;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class ActivityForgotPassword extends CC_BaseActivity {
	
	private EditText edtEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);

		edtEmail = (EditText) findViewById(R.id.edt_email);

		
	}
	
	public void clickCancel (View v)

	{
		finish();
	}
	
	
	
	public void clickResetPassword (View v)

	{
		

	}

	@Override
	public void onStart() {
		super.onStart();
		
	}

	@Override
	public void onStop() {
		super.onStop();
		

	}
	
}
