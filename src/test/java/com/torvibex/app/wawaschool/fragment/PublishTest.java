/*
 * Drives three publishing flows through the real activities under Robolectric against an
 * in-process StubServer, then checks what the server recorded in its shared state object. setUp
 * seeds a user, registers the Publish, CloudSpace and TvServer endpoints, points Netroid at the
 * server through a system property and signs the application in as m1. tearDown undoes the
 * property and stops the server. Each test clicks views built from the adapters, runs the main
 * looper with idle() so clicks and posted callbacks take effect, and polls with waitFor, since
 * requests complete on other threads.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Netroid;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.PublishResourceActivity;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.course.fragment.PublishCourseFragment;
import com.torvibex.app.wawaschool.course.net.UploadCourseManager;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.slide.SlideActivity;
import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;
import com.calnolix.apps.iemaker.base.PlaybackActivity;
import com.calnolix.apps.iemaker.base.PlaybackActivityTest;
import com.calnolix.apps.resources.ViewIds;
import com.lqwawa.apps.weike.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.CloudSpace;
import stubserver.Publish;
import stubserver.StubServer;
import stubserver.TvServer;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing against the stand-in server, signed in as m1: a made course from the course browser
 * to the cloud space, a cloud space entry to a TV channel's category, a saved page set from its
 * save to the personal space.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest {
	/**
	 * Used both as the folder the course is written to and as the key UploadCourseManager tracks
	 * uploads under.
	 */
	private static final String COURSE = CourseFileUtils.MERGE_FOLDER + "Fractions";

	/**
	 * Gives the slide test a save folder that JUnit deletes after each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * JUnit makes a new instance per test, so each test starts with an empty server state.
	 */
	private final StubServer server = new StubServer();
	/**
	 * Set by start(); the slide test never calls it and leaves this null.
	 */
	private RootActivity activity;

	@Before
	public void setUp() throws Exception {
		// Seeds the server's users map with an entry keyed "li" whose MemberId matches the
		// signed-in user set below.
		JSONObject li = new JSONObject();
		li.put("MemberId", "m1");
		li.put("RealName", "Teacher Li");
		JSONObject users = new JSONObject();
		users.put("li", li);
		server.state().put("users", users);
		Publish.register(server);
		CloudSpace.register(server);
		TvServer.register(server);
		// The address returned by start() must be in place before any activity issues a request,
		// or Netroid would not reach this server.
		System.setProperty(Netroid.SERVER_PROPERTY, server.start());
		// Only the member id is set, matching the seeded MemberId m1.
		UserInfo user = new UserInfo();
		user.setMemberId("m1");
		((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
	}

	@After
	public void tearDown() {
		// Cleared before stopping so the property does not carry into other tests in the same JVM.
		System.clearProperty(Netroid.SERVER_PROPERTY);
		server.stop();
	}

	@Test
	public void madeCourseGoesToTheCloudSpaceAsZipWithTitleAndType() throws Exception {
		openCourseBrowser();
		publishToCloud("Fractions lesson");
		// The cloud entry appears asynchronously, so it is polled for by title rather than read at
		// once.
		final JSONObject entry = waitForEntry("Fractions lesson");
		assertEquals(4, entry.getIntValue("Type"));
		// The first recorded uploaded file must be the course zip whose Url the entry points to,
		// tying the entry to that upload.
		JSONObject zip = state().getJSONArray(Publish.FILES).getJSONObject(0);
		assertEquals(entry.getString("Resourceurl"), zip.getString("Url"));
		// These three entries are the index, page image and audio that writeCourse put in the
		// course folder.
		assertTrue(zip.getJSONArray("Entries").containsAll(Arrays.asList("course_index.xml", "Pdf/p1.jpg", "Audio/track.m4a")));
		// The toast is only checked after the upload manager reports the course no longer
		// uploading.
		waitFor(() -> !UploadCourseManager.getDefault(activity).isUploading(COURSE));
		assertEquals(activity.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());

		menu(2);
		final GridView grid = (GridView) activity.findViewById(R.id.gridview);
		waitFor(() -> grid.getCount() == 1);
		assertEquals("Fractions lesson", ((com.torvibex.app.wawaschool.pojo.CSEntry) grid.getItemAtPosition(0)).getTitle());
		// the cloud space plays it from the stand-in's copy
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.cs_body).performClick();
		// Lets the click start the player; Robolectric records the started intent instead of
		// launching it.
		idle();
		// Builds the player from that recorded intent, which getNextStartedActivity also removes
		// from the queue.
		final PlaybackActivity player = Robolectric.buildActivity(PlaybackActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		PlaybackActivityTest.playUntil(() -> PlaybackActivityTest.pageWidth(player) == 40);
	}

	@Test
	public void publishingAgainWhileUploadingIsRefused() throws Exception {
		// Holds the upload endpoint's answer until the countDown below, keeping the upload in
		// progress for the whole check.
		final CountDownLatch release = new CountDownLatch(1);
		// Replaces the registered upload endpoint for this test only.
		server.on("/Files/Upload/Upload.aspx", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) throws Exception {
				release.await();
				return "{\"zipUrl\":\"http://file.edu-service.example/UploadFiles/1/Fractions.zip\"}";
			}
		});
		openCourseBrowser();
		publishToCloud("Fractions lesson");
		// The server has not answered yet, so the manager still reports the course as uploading.
		assertTrue(UploadCourseManager.getDefault(activity).isUploading(COURSE));
		publishButton().performClick();
		idle();
		assertEquals(activity.getString(R.string.uploading), ShadowToast.getTextOfLatestToast());
		// No publish fragment is added when the second click is refused.
		assertNull(activity.getSupportFragmentManager().findFragmentByTag(PublishCourseFragment.TAG));
		// Releases the blocked call and waits for the upload to end, so the server thread is not
		// left waiting when tearDown stops the server.
		release.countDown();
		waitFor(() -> !UploadCourseManager.getDefault(activity).isUploading(COURSE));
	}

	@Test
	public void cloudEntryGoesToATvChannelWithItsCategory() throws Exception {
		// One cloud entry owned by m1 with MicroID "101", which the TV course later carries as id
		// 101.
		JSONArray entries = new JSONArray();
		entries.add(JSON.parseObject("{Id:'e1',Title:'Fractions',Type:2,ResourceType:2,MicroID:'101',"
				+ "MemberId:'m1',AuthorName:'Teacher Li',Resourceurl:'http://files.example/f.chw',DateTime:'2014-05-01 10:00:00'}"));
		state().put(CloudSpace.ENTRIES, entries);
		// One channel with id 7; its categories are stored under the string key "7", ids 31 and
		// 32.
		state().put(TvServer.TV_CHANNELS, JSON.parseArray("[{id:7,configvalue:'Maths',valueurl:'',haveItem:true}]"));
		state().put(TvServer.TV_CONFIGS, JSON.parseObject("{'7':[{id:31,configvalue:'Primary'},{id:32,configvalue:'Junior'}]}"));
		// The state is seeded before the activity starts, so its first loads already see it.
		start();
		menu(2);
		final GridView grid = (GridView) activity.findViewById(R.id.gridview);
		waitFor(() -> grid.getCount() == 1);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.operations_publish).performClick();
		idle();
		PublishResourceFragment publish = (PublishResourceFragment) activity.getSupportFragmentManager()
				.findFragmentByTag(PublishResourceFragment.TAG);
		final GridView channels = (GridView) publish.getView().findViewById(R.id.publish_wawatv_type_list);
		// Channels come from the server, so the grid is polled until the single channel is listed.
		waitFor(() -> channels.getCount() == 1);
		clickItem(channels, 0);
		confirm("Fractions on TV");

		final WawaTvCategorySelectorFragment selector = (WawaTvCategorySelectorFragment) activity
				.getSupportFragmentManager().findFragmentByTag(WawaTvCategorySelectorFragment.TAG);
		// The category view is filled after a request, so its single row is waited for.
		waitFor(() -> selector.categoryView.getChildCount() == 1);
		ViewGroup row = (ViewGroup) selector.categoryView.getChildAt(0);
		// Child 2 of that row must be "Junior", config id 32, which the saved course's xueduan is
		// then checked against.
		assertEquals("Junior", ((TextView) row.getChildAt(2)).getText().toString());
		row.getChildAt(2).performClick();
		selector.getView().findViewById(R.id.contacts_header_right_btn).performClick();
		// Each level is checked for null because the server thread creates TV_COURSES and the "7"
		// list only when the publish arrives.
		waitFor(() -> state().getJSONObject(Publish.TV_COURSES) != null
				&& state().getJSONObject(Publish.TV_COURSES).getJSONArray("7") != null
				&& !state().getJSONObject(Publish.TV_COURSES).getJSONArray("7").isEmpty());
		JSONObject course = state().getJSONObject(Publish.TV_COURSES).getJSONArray("7").getJSONObject(0);
		assertEquals("Fractions on TV", course.getString("nickname"));
		// The entry's MicroID "101" is sent as the course id and read back as the number 101.
		assertEquals(101, course.getIntValue("id"));
		assertEquals(32, course.getIntValue("xueduan"));
		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(PublishResourceFragment.TAG) == null);
		assertEquals(activity.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savedPageSetIsUploadedToThePersonalSpaceFromItsSave() throws Exception {
		// Opens the slide editor on a whiteboard titled "notes" that saves into the temporary
		// folder and publishes once saved; openMode 5 is passed as it stands.
		Intent edit = new Intent(RuntimeEnvironment.getApplication(), SlideActivity.class);
		edit.putExtra("filePath", "whiteboard");
		edit.putExtra("title", "notes");
		edit.putExtra("savePath", tmp.getRoot().getPath());
		edit.putExtra("openMode", 5);
		edit.putExtra("publishAfterSave", true);
		final SlideActivity editor = Robolectric.buildActivity(SlideActivity.class, edit).setup().get();
		// Saving runs off the main thread, so the next started activity is peeked for until it
		// appears.
		editor.findViewById(ViewIds.save_btn).performClick();
		waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
		// Unlike peek, this takes the intent off the queue.
		Intent next = shadowOf(editor).getNextStartedActivity();
		assertEquals(PublishResourceActivity.class.getName(), next.getComponent().getClassName());

		final FragmentActivity publisher = Robolectric.buildActivity(PublishResourceActivity.class, next).setup().get();
		idle();
		GridView types = (GridView) publisher.findViewById(R.id.publish_type_list);
		assertEquals(publisher.getString(R.string.pub_personal_works), title(types, 0));
		clickItem(types, 0);
		// Keeps the offered title, which the entry lookup below expects to be "notes" from the
		// title extra.
		confirm(null);
		JSONObject entry = waitForEntry("notes");
		assertEquals(1, entry.getIntValue("Type"));
		assertTrue(state().getJSONArray(Publish.FILES).getJSONObject(0).getJSONArray("Entries").contains("page_index.xml"));
		// The publish screen finishes itself once the upload succeeds.
		waitFor(publisher::isFinishing);
		assertEquals(publisher.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Starts RootActivity from the package's launch intent, the way the launcher would; setup()
	 * runs it through create, start and resume.
	 */
	private void start() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		activity = Robolectric.buildActivity(RootActivity.class, launch).setup().get();
		idle();
	}

	/** The made courses (side menu 8), holding the recorded course COURSE. */
	private void openCourseBrowser() throws Exception {
		// Clears the root folder so only the course written next is listed.
		CourseFileUtils.deleteFile(CourseFileUtils.ROOT_FOLDER);
		PlaybackActivityTest.writeCourse(new File(COURSE));
		start();
		menu(1);
	}

	/**
	 * Builds the first course item fresh from the adapter so its publish button carries the
	 * listeners the adapter bound.
	 */
	private View publishButton() {
		AbsListView grid = (AbsListView) activity.findViewById(R.id.gridView);
		return grid.getAdapter().getView(0, null, grid).findViewById(R.id.operations_publish);
	}

	/** The course's publish button, then the cloud space's "course" type under that title. */
	private void publishToCloud(String title) {
		publishButton().performClick();
		idle();
		PublishCourseFragment publish = (PublishCourseFragment) activity.getSupportFragmentManager()
				.findFragmentByTag(PublishCourseFragment.TAG);
		GridView cloudTypes = (GridView) publish.getView().findViewById(R.id.publish_cloud_type_list);
		// Checks that position 2 is the course type before clicking it, so a changed type order
		// fails here instead of publishing the wrong type.
		assertEquals(activity.getString(R.string.cs_course), title(cloudTypes, 2));
		clickItem(cloudTypes, 2);
		confirm(title);
	}

	/**
	 * getChildAt(position) relies on the visible child index equalling the list position, which
	 * holds while the menu is not scrolled.
	 */
	private void menu(int position) {
		ExpandableListView menu = (ExpandableListView) activity.findViewById(R.id.menu_list_view);
		menu.performItemClick(menu.getChildAt(position), position, menu.getItemIdAtPosition(position));
		idle();
	}

	private static String title(GridView grid, int position) {
		View item = grid.getAdapter().getView(position, null, grid);
		return ((TextView) item.findViewById(R.id.item_title)).getText().toString();
	}

	private static void clickItem(GridView grid, int position) {
		View item = grid.getAdapter().getView(position, null, grid);
		// The position is also passed as the item id.
		grid.performItemClick(item, position, position);
		idle();
	}

	/** Types the title (null keeps the one offered) into the name dialog and confirms. */
	private static void confirm(String title) {
		// Casts the latest shown dialog, so any other dialog opened after the name dialog would
		// throw ClassCastException here.
		ContactsInputBoxDialog dialog = (ContactsInputBoxDialog) ShadowDialog.getLatestDialog();
		if (title != null) {
			((TextView) dialog.findViewById(R.id.contacts_dialog_input)).setText(title);
		}
		dialog.findViewById(R.id.contacts_dialog_right_btn).performClick();
		idle();
	}

	private JSONObject state() {
		return server.state();
	}

	/**
	 * A one-element array lets the lambda hand back what it found; the loop does not break, so the
	 * last entry with that title wins.
	 */
	private JSONObject waitForEntry(final String title) throws Exception {
		final JSONObject[] found = new JSONObject[1];
		waitFor(() -> {
			// Holds the state object's monitor while scanning its entries.
			synchronized (server.state()) {
				JSONArray entries = state().getJSONArray(CloudSpace.ENTRIES);
				for (int i = 0; entries != null && i < entries.size(); i++) {
					if (title.equals(entries.getJSONObject(i).getString("Title"))) {
						found[0] = entries.getJSONObject(i);
					}
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/**
	 * Runs every task queued on the main looper, including results posted back from request
	 * threads.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls for up to 30 seconds, running the main looper before each check; for a condition that
	 * turns true on the third check it returns after about 40 ms of sleep, and past the deadline
	 * it fails with "timed out".
	 */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
