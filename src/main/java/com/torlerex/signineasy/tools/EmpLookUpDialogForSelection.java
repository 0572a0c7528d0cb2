/*
 * Shows a caller-built view in a dialog with no title bar, styled by R.style.Dialog. The sized
 * constructors can make the dialog ignore the back button.
 */
package com.torlerex.signineasy.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lorvirio.saathi.R;

public class EmpLookUpDialogForSelection extends Dialog {

  	/**
  	 * Stays false for the two-argument constructor, so that dialog ignores back presses. The
  	 * four-argument constructor passes true.
  	 */
  	boolean isCancellable = false;

    public EmpLookUpDialogForSelection(Context context, View view) {
        super(context ,R.style.Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
    }

    public EmpLookUpDialogForSelection(Context context, View view, int width, int height) {
        this(context,view,width,height,true);
    }

    public EmpLookUpDialogForSelection(Context context, View view, int width, int height, boolean isCancellable) {
        super(context ,R.style.Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view, new ViewGroup.LayoutParams(width, height));
        this.isCancellable = isCancellable;
    }
    
    @Override
    public void onBackPressed() {
    	// When false, the back press is swallowed and the dialog stays open until dismiss is
    	// called.
    	if(isCancellable)
    		super.onBackPressed();
    }

}
