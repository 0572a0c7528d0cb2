/*
 * Stand-in for a part of the host that Robolectric lacks. Robolectric's own shadows of TabHost,
 * TabHost.TabSpec, TabActivity and ActivityGroup only record the tabs, and its ActivityThread
 * cannot launch the activities that LocalActivityManager starts in tabs. These shadows let the
 * real TabHost, TabSpec, TabActivity and ActivityGroup run, and build each tab's activity with
 * Robolectric. They are registered for every run in src/test/resources/robolectric.properties.
 */
package stubs;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.HashMap;
import java.util.Map;

public class TabHostShadows {

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	/** Builds a tab's activity once per tab id and hands its window to the TabHost. */
	@Implements(LocalActivityManager.class)
	public static class TabActivities {
		private final Map<String, Activity> activities = new HashMap<String, Activity>();
		private Activity current;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			// Once an id has an activity, later calls reuse it whatever the intent holds, unlike
			// Android's LocalActivityManager, which replaces the activity when the new intent
			// differs.
			Activity activity = activities.get(id);
			if (activity == null) {
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				activity = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume().get();
				activities.put(id, activity);
			}
			current = activity;
			return activity.getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current;
		}

		@Implementation
		protected Activity getActivity(String id) {
			return activities.get(id);
		}
	}
}
