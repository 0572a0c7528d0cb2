/*
 * Checks where the splash screen leads by moving the main looper's clock forward in steps rather
 * than sleeping: nothing has started at 2.9 s, and by 3.1 s Login starts for a new user. Home
 * starts instead once prefs mark the user as logged in.
 */
package com.lorvirio.saathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

import java.time.Duration;

public class StartTest extends AppTestBase {

	private void waitMillis(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void splashOpensLoginForANewUserAfterThreeSeconds() {
		open(ActivitySplashScreen.class);
		waitMillis(2900);
		assertNull(nextStarted());
		waitMillis(200);
		assertEquals(Login_Activity.class.getName(), nextStarted());
	}

	@Test
	public void splashOpensHomeWhenLoggedIn() {
		prefs.setisloggedin("1");
		open(ActivitySplashScreen.class);
		waitMillis(3000);
		assertEquals(ActivityHome.class.getName(), nextStarted());
	}
}
