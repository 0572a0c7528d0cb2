/*
 * Holds no state and has no methods; its constructor ignores both arguments.
 */
package com.torlerex.signineasy.image_loader;

import android.app.Activity;
import android.content.Context;

/**
 * Loads pictures for a screen. The screens here only create it, so it keeps nothing.
 */
public class ImageLoader {

	public ImageLoader(Context context, Activity activity) {
	}
}
