/*
 * Robolectric tests for the WawaTV screens of RootActivity, driven against a StubServer whose JSON
 * state holds two channels, 25 recommended courses, 3 courses for channel 32 and 2 help courses.
 * setUp registers the TV and cloud space endpoints, publishes the server address through
 * Netroid.SERVER_PROPERTY and signs in member m1 before building the activity. Each test picks a
 * menu group with selectMenu, then polls with waitFor while requests run on background threads.
 * The tests cover paging and refresh, channel switching, playback, collecting, date display and a
 * failing request.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.calnolix.apps.iemaker.base.PlaybackActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Netroid;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.createspace.CloudSpaceTest;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.lqwawa.apps.weike.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.CloudSpace;
import stubserver.StubServer;
import stubserver.TvServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * setUp and tearDown give each test its own server and state, so changes a test makes to the state
 * do not leak into others.
 */
@RunWith(RobolectricTestRunner.class)
public class WawaTvTest {

	private final StubServer server = new StubServer();
	private RootActivity activity;

	@Before
	public void setUp() throws Exception {
		JSONObject state = server.state();
		// fastjson's lenient parser accepts the unquoted keys and single-quoted strings; the
		// channel strip is expected to show one button for each object here.
		state.put("tvChannels", JSON.parseArray("[{id:31,configvalue:'Maths',valueurl:''},"
				+ "{id:32,configvalue:'English',valueurl:''}]"));
		// 25 is more than one page of 20, so the first load shows 20 and the next page adds the
		// last 5.
		state.put("tvRecommend", courses("Rec", 25));
		JSONObject channels = new JSONObject();
		// Channel courses are keyed by the channel id as a string; only channel 32 has any, which
		// is what selecting the second channel shows.
		channels.put("32", courses("Eng", 3));
		state.put("tvCourses", channels);
		state.put("tvHelp", courses("Help", 2));
		TvServer.register(server);
		CloudSpace.register(server);
		// The address must be set before the activity is built, because its first requests go out
		// during setup.
		System.setProperty(Netroid.SERVER_PROPERTY, server.start());
		// The signed-in member id is what the collect request carries, checked as m1 later.
		UserInfo user = new UserInfo();
		user.setMemberId("m1");
		((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
		activity = Robolectric.buildActivity(RootActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		// Clearing the property stops a later test from using the address of a server that has
		// been stopped.
		System.clearProperty(Netroid.SERVER_PROPERTY);
		server.stop();
	}

	private static JSONArray courses(String name, int count) {
		JSONArray courses = new JSONArray();
		for (int i = 0; i < count; i++) {
			// Ids follow name.length() * 100 + i, so "Rec" gives 300 to 324 and Rec2 has id 302,
			// the MicroID the collect test expects; viewcount is simply i.
			courses.add(JSON.parseObject("{id:" + (name.length() * 100 + i) + ",nickname:'" + name + i
					+ "',createname:'Li',createtime:'2015-03-01 10:20:30',viewcount:" + i + "}"));
		}
		return courses;
	}

	private Fragment selectMenu(int group) {
		ExpandableListView menu = (ExpandableListView) activity.findViewById(R.id.menu_list_view);
		// Clicks by group position with no view; the id comes from the list's adapter for that
		// position.
		menu.performItemClick(null, group, menu.getItemIdAtPosition(group));
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.root_content);
	}

	/**
	 * Tries up to 1500 times with 20 ms sleeps, about 30 seconds; sleeping lets the network
	 * threads reply and idle then delivers their callbacks on the main thread.
	 */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1500 && !condition.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checks the condition once more so that a timeout fails with a plain assertion error.
		assertTrue(condition.call());
	}

	private static Callable<Boolean> gridSize(final GridView grid, final int size) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Reads the adapter count afresh on every call, so it tracks adapters that the
				// fragment replaces or refills.
				return grid.getAdapter().getCount() == size;
			}
		};
	}

	@Test
	public void menu3ShowsRecommendedCoursesPageByPageAndChannels() throws Exception {
		final WawaTvFragment tv = (WawaTvFragment) selectMenu(3);
		GridView grid = (GridView) tv.findViewById(R.id.wawatv_gridview);
		waitFor(gridSize(grid, 20));
		// Waits for the first child of channel_view to hold two children, one per channel in the
		// server state.
		final ViewGroup strip = (ViewGroup) ((ViewGroup) tv.findViewById(R.id.channel_view)).getChildAt(0);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return strip.getChildCount() == 2;
			}
		});

		// pulling up asks for the next page, which is added after the first
		tv.getPageHelper().fetchNextPage();
		// fetchNextPage only moves the page helper forward; loadData sends the request for that
		// page.
		tv.getCurrAdapterViewHelper().loadData();
		waitFor(gridSize(grid, 25));
		// Position 24 holding Rec24 shows that page two was appended after page one rather than
		// replacing it.
		assertEquals("Rec24", ((CourseInfo) grid.getAdapter().getItem(24)).getNickname());

		// pulling down starts again from the first page
		CloudSpaceTest.pull((PullToRefreshView) tv.findViewById(R.id.wawatv_pulltorefreshview), 60, 300);
		// Waits for any change from 25, so the next line reports the real count if the refresh
		// settles somewhere other than 20.
		waitFor(() -> grid.getAdapter().getCount() != 25);
		assertEquals(20, grid.getAdapter().getCount());

		// a channel shows its courses
		strip.getChildAt(1).performClick();
		// Child 1 is the second channel, English with id 32; the click swaps the fragment in
		// root_content, and idle runs that transaction.
		shadowOf(Looper.getMainLooper()).idle();
		WawatvBaseFragment channel = (WawatvBaseFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.root_content);
		GridView channelGrid = (GridView) channel.findViewById(R.id.wawatv_gridview);
		waitFor(gridSize(channelGrid, 3));
		assertEquals("English", ((TextView) channel.findViewById(R.id.toolbar_top_title)).getText().toString());
		assertEquals("Eng2", ((CourseInfo) channelGrid.getAdapter().getItem(2)).getNickname());
	}

	@Test
	public void openingACoursePlaysItInThePlayer() throws Exception {
		WawaTvFragment tv = (WawaTvFragment) selectMenu(3);
		GridView grid = (GridView) tv.findViewById(R.id.wawatv_gridview);
		waitFor(gridSize(grid, 20));
		View row = grid.getAdapter().getView(2, null, grid);
		row.findViewById(R.id.item_content).performClick();
		// Opening a course starts PlaybackActivity, with the course nickname passed in the "file
		// name" extra.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlaybackActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Rec2", started.getStringExtra("file name"));
	}

	/**
	 * Row 2 is Rec2, so by the id formula in courses the collect request must carry MicroID 302.
	 */
	@Test
	public void collectReachesServer() throws Exception {
		WawaTvFragment tv = (WawaTvFragment) selectMenu(3);
		final GridView grid = (GridView) tv.findViewById(R.id.wawatv_gridview);
		waitFor(gridSize(grid, 20));
		View row = grid.getAdapter().getView(2, null, grid);
		row.findViewById(R.id.operations_collect).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.state().getJSONArray("collects") != null
						&& !server.state().getJSONArray("collects").isEmpty();
			}
		});
		JSONObject collect = server.state().getJSONArray("collects").getJSONObject(0);
		assertEquals("302", collect.getString("MicroID"));
		assertEquals("m1", collect.getString("MemberId"));
		assertEquals("Rec2", collect.getString("Title"));
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.getString(R.string.collect_success).equals(ShadowToast.getTextOfLatestToast());
			}
		});

		// the server refuses it a second time, and the toast says why
		int toasts = ShadowToast.shownToastCount();
		row.findViewById(R.id.operations_collect).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		// The toast shows the server's refusal text as it is, not a fixed app string.
		assertEquals("already collected", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menu11ShowsHelpCourses() throws Exception {
		// Group 6 opens the help fragment, whose toolbar title is the wawahelp string.
		WawatvBaseFragment help = (WawatvBaseFragment) selectMenu(6);
		GridView grid = (GridView) help.findViewById(R.id.wawatv_gridview);
		waitFor(gridSize(grid, 2));
		assertEquals("Help1", ((CourseInfo) grid.getAdapter().getItem(1)).getNickname());
		assertEquals(activity.getString(R.string.wawahelp),
				((TextView) help.findViewById(R.id.toolbar_top_title)).getText().toString());
	}

	@Test
	public void aDateWithoutATimeIsShownWhole() throws Exception {
		// The server state is changed before the menu is picked, so the first request already
		// returns entry 1 with a date-only createtime in both lists.
		server.state().getJSONArray("tvRecommend").getJSONObject(1).put("createtime", "2015-03-01");
		server.state().getJSONArray("tvHelp").getJSONObject(1).put("createtime", "2015-03-01");
		// The expected text formats the whole date-only value, so the test fails if the screen
		// cuts or pads it.
		String date = activity.getString(R.string.n_update_date, "2015-03-01");

		WawaTvFragment tv = (WawaTvFragment) selectMenu(3);
		GridView grid = (GridView) tv.findViewById(R.id.wawatv_gridview);
		waitFor(gridSize(grid, 20));
		View row = grid.getAdapter().getView(1, null, grid);
		assertEquals(date, ((TextView) row.findViewById(R.id.item_date)).getText().toString());

		WawatvBaseFragment help = (WawatvBaseFragment) selectMenu(6);
		grid = (GridView) help.findViewById(R.id.wawatv_gridview);
		waitFor(gridSize(grid, 2));
		row = grid.getAdapter().getView(1, null, grid);
		assertEquals(date, ((TextView) row.findViewById(R.id.item_date)).getText().toString());
	}

	@Test
	public void failedRecommendRequestShowsNetworkError() throws Exception {
		// Replaces the recommend endpoint for this test with an HTTP 500 and a failure body.
		server.on("/kukewebservice/wawatv/getRecommendWawaTVList", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				call.setStatus(500);
				return StubServer.fail("down");
			}
		});
		WawaTvFragment tv = (WawaTvFragment) selectMenu(3);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// After the failure the grid adapter is still empty; no partial page is shown.
		assertEquals(0, ((GridView) tv.findViewById(R.id.wawatv_gridview)).getAdapter().getCount());
	}
}
