/*
 * Base for the Robolectric tests. Before each test it drops the database helper's cached instance
 * and takes the new application and its preferences. The helpers open screens, read texts, tap
 * views, pop started intents, build list rows and answer dialogs. Each action is followed by an
 * idle so that posted work finishes before the test asserts.
 */
package com.lorvirio.saathi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torlerex.signineasy.data.IceDBHelper;
import com.torlerex.signineasy.tools.SharedPrefData;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** Starts each test on a new database and gives the tests their common moves. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected Application app;
	protected SharedPrefData prefs;

	@Before
	public void freshApp() throws Exception {
		// IceDBHelper keeps one instance for the process; each test has a new application.
		Field instance = IceDBHelper.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		IceDBHelper old = (IceDBHelper) instance.get(null);
		if (old != null) {
			// The old helper is closed before the field is cleared, so its database connection is
			// not left open.
			old.close();
		}
		instance.set(null, null);
		app = RuntimeEnvironment.getApplication();
		prefs = new SharedPrefData(app);
	}

	protected <T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent(app, cls));
	}

	protected <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setup takes the activity through create, start and resume; idle then runs what those
		// steps posted.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return activity;
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The class of the next activity started, or null. */
	protected String nextStarted() {
		// getNextStartedActivity removes the intent from the queue, so repeated calls step through
		// the starts in order and then give null.
		Intent intent = shadowOf(app).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	protected void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Taps the view that shows label, as a layout's onClick wires it. */
	protected void clickText(Activity activity, String label) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		// Taps the first match. With no match, get(0) throws and the test fails.
		found.get(0).performClick();
		idle();
	}

	/**
	 * Sets the text directly; no key events or focus changes are sent.
	 */
	protected void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Row position of the list, as its adapter builds it. */
	protected View row(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		// Passes a null convertView, so the row is built fresh from the adapter's current data
		// rather than taken from the screen.
		return list.getAdapter().getView(position, null, list);
	}

	protected int rows(Activity activity, int listId) {
		return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
	}

	/** Presses a button of the dialog shown last. */
	protected void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// Lets the work the button triggered, such as a list reload, finish before the caller
		// asserts.
		idle();
	}
}
