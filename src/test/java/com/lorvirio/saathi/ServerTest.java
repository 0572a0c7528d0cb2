/*
 * Runs the meetings list screen and the sign-in background task against a StandInServer on a
 * loopback port, which is started before each test and stopped after it. The screen tests open the
 * activity, then poll its list adapter until the loaded rows appear, and type into the search box
 * to filter them. The sign-in tests run BackgroundCallAsyncTask with this class as the callback,
 * which copies the result into fields that the assertions then read. The checkSiginInMem call must
 * run before memberProfile, because the profile call uses the member id that sign-in saves.
 */
package com.lorvirio.saathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.torlerex.signineasy.asynctask.BackgroundCallAsyncTask;
import com.torlerex.signineasy.data.UserProfileDynamicData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.StandInServer;

public class ServerTest extends AppTestBase implements BackgroundCallAsyncTask.BckGroundAsyncTaskInterface {

	private StandInServer server;
	private boolean status;
	private String errorMsg;
	private UserProfileDynamicData profile;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and url() reports the port actually bound, so
		// the server URL can only be stored in prefs after the server is built.
		server = new StandInServer(0);
		prefs.setServerUrl(server.url());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Polls up to 200 times with 50 ms pauses, about 10 seconds, running idle() each turn so
	 * posted main-thread work gets done. On timeout it returns quietly, so the assertion that
	 * follows reports the failure.
	 */
	private void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
	}

	private List<String> states(ActivityMyMeetings meetings) {
		ListAdapter adapter = ((ListView) meetings.findViewById(R.id.listviewCat)).getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each adapter row is a map, and the state name is read under this literal key as it
			// stands.
			names.add(((Map<?, ?>) adapter.getItem(i)).get("ModelCity.COL_CITY_NAME").toString());
		}
		return names;
	}

	private ActivityMyMeetings statesOf(String countryId) {
		return open(ActivityMyMeetings.class, new Intent(app, ActivityMyMeetings.class).putExtra("countryId", countryId));
	}

	@Test
	public void statesOfTheCountryAreListedByNameAndTypingFilters() throws Exception {
		final ActivityMyMeetings meetings = statesOf("1");
		// Waiting only for one known name to appear means the list has loaded; the next line then
		// checks the full list and its order.
		waitFor(() -> states(meetings).contains("Goa"));
		assertEquals(List.of("Goa", "Karnataka", "Kerala", "Maharashtra", "Tamil Nadu"), states(meetings));
		assertEquals("Goa", text(row(meetings, R.id.listviewCat, 0), R.id.tvName));

		type(meetings, R.id.Search_Exhibitor_EDT, "ke");
		waitFor(() -> states(meetings).size() == 1);
		assertEquals(List.of("Kerala"), states(meetings));

		final ActivityMyMeetings us = statesOf("3");
		waitFor(() -> states(us).size() == 4);
		type(us, R.id.Search_Exhibitor_EDT, "new ");
		// Waits for the count to leave 4 rather than for a fixed size, since the filtered result
		// of 3 is what the assertion checks.
		waitFor(() -> states(us).size() != 4);
		assertEquals(List.of("New Jersey", "New Mexico", "New York"), states(us));
	}

	@Test
	public void anUnknownCountryShowsTheEmptyView() throws Exception {
		final ActivityMyMeetings meetings = statesOf("99");
		final ListView list = (ListView) meetings.findViewById(R.id.listviewCat);
		// The empty view and the empty adapter may appear at different moments after the request
		// fails, so the wait requires both.
		waitFor(() -> list.getEmptyView() != null && states(meetings).isEmpty());
		assertEquals(meetings.findViewById(R.id.txtNoCity), list.getEmptyView());
		assertEquals(View.GONE, meetings.findViewById(R.id.progressBar1).getVisibility());
	}

	@Override
	public void callBackMethodOfBckGroundAsyncTask(Context ctx, boolean apiStatus, String apiCallName, String successMsg,
			String errorMsg, UserProfileDynamicData userProfileData) {
		// The fields keep only the latest callback; for checkSiginInMem the member id comes back
		// through the errorMsg argument, as the sign-in test asserts.
		this.status = apiStatus;
		this.errorMsg = errorMsg;
		this.profile = userProfileData;
	}

	private void call(String apiCall, String... input) throws Exception {
		// Inputs fill the first three task arguments in order, and missing ones are passed as
		// null.
		BackgroundCallAsyncTask task = new BackgroundCallAsyncTask(app, apiCall, input.length > 0 ? input[0] : null,
				input.length > 1 ? input[1] : null, input.length > 2 ? input[2] : null, null, this, prefs);
		task.execute();
		// Blocks for up to 10 seconds until the background work finishes, and otherwise throws;
		// idle() then runs the result delivery on the main looper so the fields are set before the
		// caller reads them.
		task.get(10, TimeUnit.SECONDS);
		idle();
	}

	@Test
	public void checkSignInSavesTheMemberIdAndMemberProfileFillsTheProfile() throws Exception {
		call("checkSiginInMem", "Asha", "Rao", "asha@example.org");
		assertTrue(status);
		String memId = prefs.getMemberIdOfUser();
		assertFalse(memId.isEmpty());
		assertEquals(memId, errorMsg);

		// Takes no input, because the member id saved by the previous call identifies the member;
		// the label and the required message come from the server's form schema.
		call("memberProfile");
		assertTrue(status);
		assertEquals("Asha", profile.firstName);
		assertEquals("asha@example.org", profile.emailId);
		assertEquals("Last name", profile.labellastName);
		assertEquals("First name is required", profile.validationMsgOfFirstName);
	}

	@Test
	public void aCallTheServerRefusesComesBackFalseWithServerError() throws Exception {
		// In a fresh server no member has id 999, so the server refuses the profile call, and the
		// task reports failure with the app's server_error text.
		prefs.setMemberIdOfUser("999");
		call("memberProfile");
		assertFalse(status);
		assertEquals(app.getString(R.string.server_error), errorMsg);
	}
}
