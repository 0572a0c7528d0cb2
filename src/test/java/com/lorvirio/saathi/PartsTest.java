/*
 * Tests two reusable views in isolation. The first is HeaderFragment, hosted by a minimal activity
 * that records each screen name the header reports back. The second is the EmployeeLookUpList
 * picker, filled from Data's static look-up entries. The header checks depend on the fragment
 * calling back through HeaderFragmentInterface; the picker checks read the row views its adapter
 * builds.
 */
package com.lorvirio.saathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlerex.signineasy.data.Data;
import com.torlerex.signineasy.tools.EmployeeLookUpList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class PartsTest extends AppTestBase {

	/** An activity that hosts the header, as HeaderFragment asks of its activity. */
	public static class Host extends Activity implements HeaderFragment.HeaderFragmentInterface {
		/**
		 * Holds the names in call order, so a test can check both which actions called back and
		 * how often.
		 */
		final List<String> screens = new ArrayList<String>();

		@Override
		public void onCallBackToSplashScreen(String screenName) {
			screens.add(screenName);
		}
	}

	private View header(Host host, String screenName) {
		HeaderFragment header = new HeaderFragment();
		Bundle arguments = new Bundle();
		arguments.putString("screenName", screenName);
		header.setArguments(arguments);
		// commitNow attaches the fragment synchronously, so its view exists when getView is read
		// straight after.
		host.getFragmentManager().beginTransaction().add(android.R.id.content, header).commitNow();
		return header.getView();
	}

	@Test
	public void headerBackAndOptionsCallTheHostingActivity() {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		View header = header(host, "employeeScreen");
		// For "employeeScreen" the back arrow reports "visitorSignIn" to the host.
		header.findViewById(R.id.backArrow).performClick();
		assertEquals(List.of("visitorSignIn"), host.screens);

		header.findViewById(R.id.optionsIcon).performClick();
		// The options icon shows a popup. Choosing Edit profile reports "profileScreen" and
		// dismisses the popup.
		PopupWindow options = shadowOf(app).getLatestPopupWindow();
		assertTrue(options.isShowing());
		options.getContentView().findViewById(R.id.tvEditProfile).performClick();
		assertEquals(List.of("visitorSignIn", "profileScreen"), host.screens);
		assertFalse(options.isShowing());

		// A header built for "welcomeScreen" keeps its back arrow invisible, not gone.
		assertEquals(View.INVISIBLE, header(host, "welcomeScreen").findViewById(R.id.backArrow).getVisibility());
	}

	private int mark(ListView list, int position) {
		// Passing no view to reuse builds a fresh row. The method returns the drawable resource
		// its ivSelected background was created from, which tells whether that entry is chosen.
		View row = list.getAdapter().getView(position, null, list);
		return shadowOf(row.findViewById(R.id.ivSelected).getBackground()).getCreatedFromResId();
	}

	@Test
	public void lookUpPickerShowsNamesMarksTheChosenEntryReportsATapAndCancelCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Fills the static Data.vectEmpLookup that both the picker and the assertions read, so it
		// must run before setSingleChoiceItems.
		new Data().setEmployeeLookUpdata();
		final List<Object> picked = new ArrayList<Object>();
		EmployeeLookUpList lookUp = new EmployeeLookUpList(activity, "Employees", true, 6, 6);
		// The entry at index 1 is passed as the initial choice, so it starts with the check mark.
		lookUp.setSingleChoiceItems(Data.vectEmpLookup, Data.vectEmpLookup.get(1), new EmployeeLookUpList.OnClickListener() {
			public void onClick(EmployeeLookUpList list, Object selected, Boolean isOpenLink) {
				picked.add(selected);
			}

			public void onClick(EmployeeLookUpList list, Boolean isScrollUp, Boolean isOpenLink) {
			}
		});
		lookUp.show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView list = (ListView) dialog.findViewById(R.id.lvSelectCountry);
		assertEquals(6, list.getAdapter().getCount());

		assertEquals(R.drawable.icon_emp_check, mark(list, 1));
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("resourceName", ((TextView) row.findViewById(R.id.tvEmpName)).getText().toString());
		list.performItemClick(row, 2, 2);
		// The tap reports the very object from the list, and the check moves from the old entry to
		// the new one.
		assertSame(Data.vectEmpLookup.get(2), picked.get(0));
		assertEquals(R.drawable.icon_emp_check, mark(list, 2));
		assertEquals(R.drawable.icon_empty, mark(list, 1));

		dialog.findViewById(R.id.btnCancel).performClick();
		assertFalse(dialog.isShowing());
	}
}
