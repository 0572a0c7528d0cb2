/*
 * Keeps the running application in a static field. It creates the one Volley request queue lazily,
 * on first use, from the application context, so the queue outlives any screen.
 */
package com.lorvirio.saathi;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: it holds the one Volley queue that the screens send their requests through.
 */
public class AppController extends Application {

	private static AppController mInstance;
	private RequestQueue mRequestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}

	public static synchronized AppController getInstance() {
		return mInstance;
	}

	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}

	public <T> void addTorequestQueue(Request<T> req, String tag) {
		// The tag lets a caller later cancel these requests as a group through the queue's
		// cancelAll.
		req.setTag(tag);
		getRequestQueue().add(req);
	}
}
