/*
 * Checks two course list fragments fed by the TvServer endpoints from 25 seeded courses: the
 * recent list sorts newest first and narrows by a search keyword, and the catalog list loads one
 * catalog page by page. Each test adds its fragment to a RootActivity host and polls the grid's
 * adapter count, since rows arrive from the server asynchronously.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Netroid;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.pojo.CatalogCourseInfo;
import com.lqwawa.apps.weike.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.TvServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpaceCourseListTest {

	private final StubServer server = new StubServer();
	private RootActivity activity;

	@Before
	public void setUp() throws Exception {
		// Course i gets MicroID 500+i, title "Lesson i" except i = 3, which is "Algebra 3",
		// catalog c1 for i below 22 (22 courses) and c2 for the last 3, and creation day i+1, so
		// course 24 is the newest.
		JSONArray courses = new JSONArray();
		for (int i = 0; i < 25; i++) {
			JSONObject course = new JSONObject();
			course.put("MicroID", String.valueOf(500 + i));
			course.put("Title", (i == 3 ? "Algebra " : "Lesson ") + i);
			course.put("CatalogId", i < 22 ? "c1" : "c2");
			course.put("CreatedOn", String.format("2015-03-%02d 10:20:30", i + 1));
			course.put("ResourceType", 1);
			courses.add(course);
		}
		server.state().put("spaceCourses", courses);
		TvServer.register(server);
		System.setProperty(Netroid.SERVER_PROPERTY, server.start());
		// Built without a launch intent; it only hosts the fragments under test.
		activity = Robolectric.buildActivity(RootActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		System.clearProperty(Netroid.SERVER_PROPERTY);
		server.stop();
	}

	/**
	 * Commits the fragment, runs the looper so the commit and its first request start, then waits
	 * for the expected row count.
	 */
	private GridView show(ContactsListFragment fragment, int rows) throws Exception {
		activity.getSupportFragmentManager().beginTransaction().add(R.id.root_content, fragment).commit();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) fragment.findViewById(R.id.wawatv_gridview);
		waitForRows(grid, rows);
		return grid;
	}

	private static void waitForRows(GridView grid, int rows) throws Exception {
		// Retries up to 250 times 20 ms, about 5 seconds, then asserts the count so a failure
		// reports expected against actual rows.
		for (int i = 0; i < 250 && grid.getAdapter().getCount() != rows; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(rows, grid.getAdapter().getCount());
	}

	private static String title(GridView grid, int position) {
		return ((CatalogCourseInfo) grid.getAdapter().getItem(position)).getTitle();
	}

	@Test
	public void recentCoursesComeNewestFirstAndSearchNarrowsThem() throws Exception {
		RecentCourseListFragment recent = new RecentCourseListFragment();
		GridView grid = show(recent, 25);
		// Lesson 24 has the latest creation day, so newest first puts it at position 0.
		assertEquals("Lesson 24", title(grid, 0));

		recent.findViewById(R.id.toolbar_top_commit_btn).performClick();
		TextView search = (TextView) recent.findViewById(R.id.search_keyword);
		search.setText("Algebra");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitForRows(grid, 1);
		assertEquals("Algebra 3", title(grid, 0));
	}

	@Test
	public void catalogCoursesComePageByPage() throws Exception {
		CatalogCourseListFragment catalog = new CatalogCourseListFragment();
		Bundle args = new Bundle();
		args.putString("CatalogId", "c1");
		catalog.setArguments(args);
		// The first page holds 20 of catalog c1's 22 courses.
		GridView grid = show(catalog, 20);

		// Fetching the next page adds the remaining 2, so the grid reaches 22 and position 21 is
		// Lesson 21.
		catalog.getPageHelper().fetchNextPage();
		catalog.getCurrAdapterViewHelper().loadData();
		waitForRows(grid, 22);
		assertEquals("Lesson 21", title(grid, 21));
	}
}
