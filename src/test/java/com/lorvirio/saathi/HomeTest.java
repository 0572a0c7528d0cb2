/*
 * Tests the home screen and what it opens: the tab host and its highlight colours, the drawer
 * rows, feedback mail, logout, the menu buttons, the awareness tool's sections and the two about
 * screens. Screens that open others are checked through nextStarted. Logout is checked through the
 * preferences and the alarm manager.
 */
package com.lorvirio.saathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.torlerex.siginineasy.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {

	/**
	 * Reads a tab's background colour, which the home screen sets per tab to mark the selection.
	 */
	private int tabColor(ActivityHome home, int tab) {
		TabWidget tabs = home.getTabHost().getTabWidget();
		return ((ColorDrawable) tabs.getChildTabViewAt(tab).getBackground()).getColor();
	}

	/** Taps the drawer's row with this label. */
	private void drawer(ActivityHome home, String label) {
		LinearLayout rows = (LinearLayout) home.findViewById(R.id.linMainLeft);
		for (int i = 0; i < rows.getChildCount(); i++) {
			// Each drawer entry is a LinearLayout whose first child is the tappable row holding
			// the tv1 label.
			View row = ((LinearLayout) rows.getChildAt(i)).getChildAt(0);
			if (text(row, R.id.tv1).equals(label)) {
				row.performClick();
				idle();
				return;
			}
		}
		// No row had the label; the error message names it.
		throw new AssertionError(label);
	}

	@Test
	public void homeShowsThreeTabsWithTheSelectedOneHighlighted() {
		ActivityHome home = open(ActivityHome.class);
		int gray = app.getColor(R.color.bg_gray);
		int white = app.getColor(R.color.white);
		assertEquals(3, home.getTabHost().getTabWidget().getTabCount());
		assertEquals(ActivityVisitors.class, home.getCurrentActivity().getClass());
		// The selected tab is gray and the others white, and the colours move with the current
		// tab.
		assertEquals(gray, tabColor(home, 0));
		assertEquals(white, tabColor(home, 1));

		home.getTabHost().setCurrentTab(1);
		assertEquals(ActivityMyAlarms.class, home.getCurrentActivity().getClass());
		assertEquals(white, tabColor(home, 0));
		assertEquals(gray, tabColor(home, 1));
		home.getTabHost().setCurrentTab(2);
		assertEquals(ActivityPersonalInfo.class, home.getCurrentActivity().getClass());
		assertEquals(gray, tabColor(home, 2));
	}

	@Test
	public void drawerOpensTheAwarenessToolAndAboutScreens() {
		ActivityHome home = open(ActivityHome.class);
		drawer(home, "HIV Awarness Tool");
		assertEquals(ActivityFAQ.class.getName(), nextStarted());
		drawer(home, "About App");
		assertEquals(ActivityAboutApp.class.getName(), nextStarted());
		drawer(home, "About us");
		assertEquals(ActivityAboutUs.class.getName(), nextStarted());
	}

	@Test
	public void feedbackOpensMailOrToastsWithoutAMailApp() {
		ActivityHome home = open(ActivityHome.class);
		drawer(home, "Feedback");
		Intent mail = shadowOf(app).getNextStartedActivity();
		// Feedback starts an ACTION_VIEW intent with a mailto address.
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		assertEquals("mailto:feedback@app.example", mail.getDataString());

		// With activity checking on, starting an intent that no installed app handles fails, and
		// the screen is expected to show a toast instead.
		shadowOf(app).checkActivities(true);
		drawer(home, "Feedback");
		assertEquals("Please Install GMail App", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutCancelsRemindersAndOpensLogin() {
		prefs.setisloggedin("1");
		// An alarm is set first so that logout has one to cancel.
		Utils.scheduleInitialSync(app);
		ActivityHome home = open(ActivityHome.class);
		drawer(home, "Logout");
		assertEquals("0", prefs.getisloggedin());
		// Logout must leave no scheduled alarm at all.
		assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
		assertEquals(Login_Activity.class.getName(), nextStarted());
		assertTrue(home.isFinishing());
	}

	@Test
	public void menuButtonsOpenTheirScreens() {
		ActivityVisitors menu = open(ActivityVisitors.class);
		String[][] buttons = { { "HIV awareness tool", ActivityFAQ.class.getName() },
				{ "Reports", ActivityReportMain.class.getName() },
				{ "Calculator", ActivityCalculatorBoth.class.getName() },
				{ "Today's medicines", ActivityTodaysMed.class.getName() },
				{ "Important dates", ActivityIMPdates.class.getName() },
				{ "Adherence", ActivityAdherence.class.getName() } };
		for (String[] button : buttons) {
			clickText(menu, button[0]);
			// The label is the failure message, so a wrong mapping names its button.
			assertEquals(button[0], button[1], nextStarted());
		}
	}

	@Test
	public void awarenessToolShowsOneSectionOfTextAtATime() {
		ActivityFAQ faq = open(ActivityFAQ.class);
		int[] sections = { R.id.ll_knowhiv, R.id.ll_testhiv, R.id.ll_hivtreatment };
		int[] headers = { R.id.tvknowhiv, R.id.tvtesthiv, R.id.tvhivtreatment };
		assertOpen(faq, sections, 0);
		// Taps header 1 twice in a row, so tapping the open section's header must leave it open.
		for (int open : new int[] { 2, 1, 1, 0 }) {
			click(faq, headers[open]);
			assertOpen(faq, sections, open);
		}
	}

	private void assertOpen(ActivityFAQ faq, int[] sections, int open) {
		for (int i = 0; i < sections.length; i++) {
			assertEquals(i == open ? View.VISIBLE : View.GONE, faq.findViewById(sections[i]).getVisibility());
			// Every section, shown or hidden, starts with a non-empty text view.
			assertTrue(((TextView) ((LinearLayout) faq.findViewById(sections[i])).getChildAt(0)).length() > 0);
		}
	}

	@Test
	public void aboutScreensShowTheirHeaderAndBackCloses() {
		ActivityAboutApp aboutApp = open(ActivityAboutApp.class);
		assertEquals("About App", text(aboutApp, R.id.tvheaderTitle));
		// About App hides the home icon in the shared header.
		assertEquals(View.GONE, aboutApp.findViewById(R.id.img_home).getVisibility());
		click(aboutApp, R.id.img_back);
		assertTrue(aboutApp.isFinishing());

		ActivityAboutUs aboutUs = open(ActivityAboutUs.class);
		assertEquals("About us", text(aboutUs, R.id.tvheaderTitle));
		click(aboutUs, R.id.img_back);
		assertTrue(aboutUs.isFinishing());
	}
}
