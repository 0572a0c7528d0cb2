package com.lorvirio.saathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;

import org.junit.Test;

import java.time.Duration;

public class StartTest extends AppTestBase {

	@Test
	public void splashOpensLoginForANewUserAfterThreeSeconds() {
		open(ActivitySplashScreen.class);
		shadowClock(2900);
		assertNull(nextStarted());
		shadowClock(200);
		assertEquals(Login_Activity.class.getName(), nextStarted());
	}

	@Test
	public void splashOpensHomeWhenLoggedIn() {
		prefs.setisloggedin("1");
		open(ActivitySplashScreen.class);
		shadowClock(3000);
		assertEquals(ActivityHome.class.getName(), nextStarted());
	}

	private void shadowClock(long millis) {
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
