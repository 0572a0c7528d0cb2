/*
 * Screen whose Cancel handler closes it and whose reset-password handler opens ActivityHome. Both
 * handlers take a View, matching the signature required for handlers named in a layout's onClick
 * attribute.
 */
package com.lorvirio.saathi;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class Success extends CC_BaseActivity {
	private EditText edtEmail;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.success);
		
		edtEmail = (EditText)findViewById(R.id.edt_email);
	}
	
	public void clickCancel(View v) {
		
		finish();
	}
	
	public void clickResetPassword(View v) {
		
		
		startActivity(ActivityHome.class);
		
		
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
