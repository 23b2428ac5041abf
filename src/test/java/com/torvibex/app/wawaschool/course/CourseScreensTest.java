/*
 * Hosts three course screens directly in RootActivity's root_content and checks them against a
 * local server. setUp seeds four courses (two by m1, one marked as a TV course), registers
 * course-list, publish and cloud-space endpoints, sets m1 as the user and starts a bare
 * RootActivity. show adds a fragment to root_content on the back stack and idles. waitFor polls up
 * to 1500 times with 20 ms sleeps and looper idles, about 30 s, since lists and uploads finish
 * asynchronously.
 */
package com.torvibex.app.wawaschool.course;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Netroid;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.course.fragment.UploadCourseFragment;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.calnolix.apps.iemaker.base.PlaybackActivity;
import com.lqwawa.apps.weike.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stubserver.CloudSpace;
import stubserver.CourseLists;
import stubserver.Publish;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course screens nothing opens yet, hosted where the code puts its screens (root_content):
 * the member's course list, the public course list and the upload form.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseScreensTest {

	/**
	 * The server's state is one shared JSON object, read and written by its handlers as well as by
	 * the tests.
	 */
	private final StubServer server = new StubServer();
	private RootActivity activity;

	@Before
	public void setUp() throws Exception {
		// By creation time, newest first, the order is On TV, Other, Mine new, Mine old; only On
		// TV carries wawaTV.
		server.state().put("courses", JSON.parseArray("["
				+ "{id:1,nickname:'Mine old',memberId:'m1',createtime:'2015-01-01 08:00:00'},"
				+ "{id:2,nickname:'Other',memberId:'m2',createtime:'2015-03-01 08:00:00'},"
				+ "{id:3,nickname:'Mine new',memberId:'m1',createtime:'2015-02-01 08:00:00'},"
				+ "{id:4,nickname:'On TV',memberId:'m2',createtime:'2015-04-01 08:00:00',wawaTV:true}]"));
		CourseLists.register(server);
		Publish.register(server);
		CloudSpace.register(server);
		System.setProperty(Netroid.SERVER_PROPERTY, server.start());
		UserInfo user = new UserInfo();
		user.setMemberId("m1");
		((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
		// Built without an intent; only its root_content container is needed.
		activity = Robolectric.buildActivity(RootActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		System.clearProperty(Netroid.SERVER_PROPERTY);
		server.stop();
	}

	/**
	 * add, not replace, keeps whatever root_content already shows underneath the new fragment.
	 */
	private void show(Fragment fragment) {
		activity.getSupportFragmentManager().beginTransaction()
				.add(R.id.root_content, fragment).addToBackStack(null).commit();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1500 && !condition.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.call());
	}

	@Test
	public void myCoursesListsTheMembersCoursesAndATapPlaysOne() throws Exception {
		MyCourseListFragment fragment = new MyCourseListFragment();
		show(fragment);
		final ListView list = (ListView) fragment.getView().findViewById(R.id.slideListView);
		// Only m1's two courses are listed, with Mine new at position 1.
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("Mine new", ((CourseInfo) list.getAdapter().getItem(1)).getNickname());

		// A click with a null view at position 1 is enough to start the player.
		list.performItemClick(null, 1, 1);
		assertEquals(PlaybackActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void publicCoursesComeNewestFirstWithoutTheTvCourses() throws Exception {
		PublicCourseListFragment fragment = new PublicCourseListFragment();
		show(fragment);
		final ListView list = (ListView) fragment.getView().findViewById(R.id.slideListView);
		// Three rows: the four seeded courses minus the TV course.
		waitFor(() -> list.getAdapter().getCount() == 3);
		// Other is the newest non-TV course, and Mine old the oldest.
		assertEquals("Other", ((CourseInfo) list.getAdapter().getItem(0)).getNickname());
		assertEquals("Mine old", ((CourseInfo) list.getAdapter().getItem(2)).getNickname());
	}

	@Test
	public void uploadFormSendsTheCourseToThePersonalSpace() throws Exception {
		// One grade and two subject configs (configType 2, at levels 1 and 3); the subject spinner
		// is expected to end up with one entry.
		server.state().put("courseConfigs", JSON.parseArray("[{id:11,configValue:'Grade 1',configType:1,level:1},"
				+ "{id:21,configValue:'Maths',configType:2,level:1},{id:22,configValue:'Physics',configType:2,level:3}]"));
		// Plain concatenation, so MERGE_FOLDER must end with a path separator.
		String course = CourseFileUtils.MERGE_FOLDER + "Fractions";
		new File(course).mkdirs();
		// A one-element course.xml is written into the course folder for the form to send.
		FileOutputStream out = new FileOutputStream(new File(course, "course.xml"));
		out.write("<course/>".getBytes("UTF-8"));
		out.close();
		UploadCourseFragment fragment = new UploadCourseFragment();
		Bundle args = new Bundle();
		// mPath and mDuration are the arguments the form reads: the course folder and its length
		// in ms.
		args.putString("mPath", course);
		args.putLong("mDuration", 1000L);
		fragment.setArguments(args);
		show(fragment);
		final Spinner subjects = (Spinner) fragment.getView().findViewById(R.id.subject_spinner);
		waitFor(() -> subjects.getAdapter() != null && subjects.getAdapter().getCount() == 1);

		EditText name = (EditText) fragment.getView().findViewById(R.id.course_name_edit);
		// The name field starts out filled with the course folder's name.
		assertEquals("Fractions", name.getText().toString());
		name.setText("Fractions lesson");
		fragment.getView().findViewById(R.id.confirm_btn).performClick();
		waitFor(() -> {
			// The upload is written by a server handler thread, so the check locks the same state
			// object while reading the entries.
			synchronized (server.state()) {
				JSONArray entries = server.state().getJSONArray(CloudSpace.ENTRIES);
				return entries != null && entries.size() == 1;
			}
		});
		JSONObject entry = server.state().getJSONArray(CloudSpace.ENTRIES).getJSONObject(0);
		// The entry holds the edited title and the member id of the user set in setUp.
		assertEquals("Fractions lesson", entry.getString("Title"));
		assertEquals("m1", entry.getString("MemberId"));
	}
}
