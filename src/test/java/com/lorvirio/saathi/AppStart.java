/*
 * Resolves the launcher activity through the package manager and builds it with the launch intent.
 * It then advances the main looper by three seconds and builds whatever screen was started next.
 * For each screen, the visible texts are walked from the decor view and printed.
 */
package com.lorvirio.saathi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The app's start, not a test (surefire's default run skips this name): it starts the launcher
 * activity as the launcher does, lets the 3-second splash pass and prints the screen that opened
 * with the texts it shows. -Dloggedin=true starts it for a user who is logged in.
 */
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		// Boolean.getBoolean reads a system property, so the flag comes from -D on the JVM, not
		// from the environment.
		if (Boolean.getBoolean("loggedin")) {
			prefs.setisloggedin("1");
		}
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
		// Points the intent at the resolved class and adds NEW_TASK, matching how a launcher
		// starts an app.
		launch.setClassName(app, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		show(Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get());

		// idleFor runs the delayed tasks that fall due within three seconds, which is when the
		// splash starts the next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(app).getNextStartedActivity();
		show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
	}

	private void show(Activity screen) {
		StringBuilder out = new StringBuilder("Screen: " + screen.getClass().getSimpleName() + "\n");
		texts(screen.getWindow().getDecorView(), out);
		System.out.println(out);
	}

	private void texts(View view, StringBuilder out) {
		// A hidden view is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TabHost) {
			out.append("  (tabs: ").append(((TabHost) view).getTabWidget().getTabCount()).append(")\n");
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			// An empty EditText prints its hint in brackets; other empty text views print nothing.
			String text = tv.getText().length() > 0 ? tv.getText().toString() : tv instanceof EditText ? "[" + tv.getHint() + "]" : "";
			if (text.length() > 0) {
				out.append("  ").append(text).append("\n");
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
