/*
 * Builds a PopupWindow whose width and height follow its content and which has a background set.
 */
package com.torlerex.siginineasy.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopupHelper {

	/**
	 * A popup sized to its content that closes on a touch outside it.
	 */
	public static PopupWindow newBasicPopupWindow(Context context) {
		PopupWindow window = new PopupWindow(context);
		window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new ColorDrawable(0));
		// Focusable lets the popup take key events such as Back, and outside-touchable lets a
		// touch beyond it close it.
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		return window;
	}
}
