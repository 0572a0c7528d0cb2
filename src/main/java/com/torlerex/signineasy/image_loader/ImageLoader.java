package com.torlerex.signineasy.image_loader;

import android.app.Activity;
import android.content.Context;

/**
 * Loads pictures for a screen. The screens here only create it.
 */
public class ImageLoader {

	private Context context;
	private Activity activity;

	public ImageLoader(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}
}
