/*
 * Drives the course player end to end under Robolectric. setUp clears the course root folder,
 * writes a two-page, one-track course into the merged-course folder and registers it in the local
 * course database. Most tests reach the player the way a user does: launcher, side menu, then the
 * course grid. The play helpers advance the main looper in fixed steps while real time passes, so
 * the player's timer thread can post its ticks. pageWidth tells the two pages apart because their
 * images are 40 and 30 px wide.
 */
package com.calnolix.apps.iemaker.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.calnolix.apps.iemaker.base.data.AudioFile;
import com.calnolix.apps.iemaker.base.data.CourseItem;
import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.recorder.writer.CourseWriter;
import com.calnolix.apps.iemaker.base.widget.BaseTouchView;
import com.duowan.mobile.netroid.Netroid;
import com.lqwawa.apps.weike.R;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.common.CourseLauncher;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.db.LocalCourseDao;
import com.torvibex.app.wawaschool.pojo.CourseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The player as the made-course browser (the app's side menu 8) opens a course from its row. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackActivityTest {
	private Application app;
	/**
	 * Folder of the course written in setUp; its path is what the player must hand back as the
	 * result's course property.
	 */
	private File course;
	/**
	 * Set by intent() or by the 404 test; the first test feeds the player's result back into it.
	 */
	private RootActivity root;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Clearing the root folder removes files an earlier test left under it before the course
		// is written again.
		CourseFileUtils.deleteFile(CourseFileUtils.ROOT_FOLDER);
		course = new File(CourseFileUtils.MERGE_FOLDER, "Lesson");
		writeCourse(course);
	}

	/**
	 * A made course as the recorder leaves it, listed in the made courses: one 1 s track in Audio/,
	 * page 1 (40 px wide) at 0 ms and page 2 (30 px wide) at 500 ms in Pdf/.
	 */
	public static void writeCourse(File course) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric's media player has no real decoder, so every data source reports 1000 ms
		// duration and 0 ms preparation delay; this matches track.duration and the length passed
		// to save.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		new File(course, "Pdf").mkdirs();
		new File(course, "Audio").mkdirs();
		// Only the widths are read back: 40 px means page 1 is showing, 30 px means page 2.
		writeImage(new File(course, "Pdf/p1.jpg"), 40, 30);
		writeImage(new File(course, "Pdf/p2.jpg"), 30, 60);
		// The track file holds five text bytes, not audio; playback timing comes from the media
		// info provider above.
		Files.write(new File(course, "Audio/track.m4a").toPath(), "track".getBytes("UTF-8"));
		ArrayList<CourseItem> items = new ArrayList<CourseItem>();
		items.add(page(0, "p1.jpg"));
		items.add(page(500, "p2.jpg"));
		AudioFile track = new AudioFile();
		track.name = "track.m4a";
		track.duration = 1000;
		ArrayList<AudioFile> tracks = new ArrayList<AudioFile>();
		tracks.add(track);
		// save writes the course files into the folder from the two page items and the track; the
		// 404 test later reads course_index.xml from here.
		new CourseWriter(app, course.getPath(), course.getName(), 320, 240).save(course.getName(), items, tracks, 1000, null, null);
		// The course is recorded under its own path with its parent folder, so it can be listed
		// among the made courses as well as existing on disk.
		new LocalCourseDao(app).addOrUpdateLocalCourseDTO(
				new LocalCourseInfo(course.getPath(), course.getParent(), 1000L, 1L, 1, null, null).toLocalCourseDTO());
	}

	/**
	 * Builds one page on the single track: startTime is how many ms into the track the page
	 * appears, and jsonData names its image in Pdf/. For example, page(500, "p2.jpg") shows p2
	 * from 500 ms.
	 */
	static CourseItem page(long start, String name) {
		CourseItem item = new CourseItem();
		item.audioName = "track.m4a";
		item.startTime = start;
		item.jsonData = "{\"sortid\":\"pdfpage\",\"pagename\":\"" + name + "\",\"direction\":0}";
		return item;
	}

	/**
	 * Only the pixel size matters; the bitmap is blank and is stored as JPEG at quality 90.
	 */
	static void writeImage(File file, int w, int h) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	/** Lets playback run: the clock moves 40 ms a step while the player's timer thread ticks. */
	public static void playUntil(Callable<Boolean> done) throws Exception {
		// At most 400 steps, each moving the looper 40 ms of virtual time and sleeping 50 ms of
		// real time: about 16 s virtual or 20 s real before giving up. The sleep lets the player's
		// timer thread post onto the main looper between idles.
		for (int i = 0; i < 400 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
			Thread.sleep(50);
		}
		// Checking again after the loop makes a timeout fail the test instead of returning
		// quietly.
		assertTrue(done.call());
	}

	/**
	 * Returns 0 when the touch view holds no bitmap or a recycled one, so waiting for 40 or 30
	 * cannot pass on a freed page.
	 */
	public static int pageWidth(Activity activity) {
		Bitmap page = ((BaseTouchView) activity.findViewById(R.id.touch_view)).getImageBitmap();
		return page == null || page.isRecycled() ? 0 : page.getWidth();
	}

	/** Taps the seek bar at the given fraction of its width; returns the time of the tap. */
	static long tapSeekBar(Activity activity, float fraction) {
		View bar = activity.findViewById(R.id.seekbar_view);
		long t = SystemClock.uptimeMillis();
		// The x position is a fraction of the laid-out width, and y stays 5 px inside the bar.
		float x = bar.getWidth() * fraction;
		// Down and up share one timestamp and one position, so the bar sees a tap, not a drag.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
		return t;
	}

	/**
	 * setup runs the player through create, start, resume and visible before the test touches it.
	 */
	PlaybackActivity open(Intent intent) {
		return Robolectric.buildActivity(PlaybackActivity.class, intent).setup().get();
	}

	/** Starts the app from its launcher intent, taps side menu 8 and the course's row: the player. */
	Intent intent() {
		root = Robolectric.buildActivity(RootActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
		ExpandableListView menu = (ExpandableListView) root.findViewById(R.id.menu_list_view);
		// Menu position 1 holds item type 8 in the order RootActivityTest checks (7, 8, 5, 3, 1,
		// 0, 11).
		menu.performItemClick(menu.getChildAt(1), 1, 1);
		// Idling commits the menu's fragment change, so gridView exists before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) root.findViewById(R.id.gridView);
		// Row 0 is built fresh from the adapter and clicked, not taken from the laid-out grid.
		grid.getAdapter().getView(0, null, grid).performClick();
		// The browser starts the player for a result, and the first test later delivers that
		// result back to root.
		return shadowOf(root).getNextStartedActivityForResult().intent;
	}

	@Test
	public void playsToTheLastPageAndReturnsTheCourse() throws Exception {
		final PlaybackActivity activity = open(intent());
		// Waiting for page 1 first shows the course started from its first page before it runs to
		// the end.
		playUntil(() -> pageWidth(activity) == 40);
		playUntil(() -> activity.isFinishing());
		// When the player finishes, the last page (30 px) is still on screen.
		assertEquals(30, pageWidth(activity));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The result carries the course as a NormalProperty whose path is the course folder.
		NormalProperty property = shadowOf(activity).getResultIntent().getParcelableExtra("courseProperty");
		assertEquals(course.getPath(), property.path);
		// the browser takes the result and lists its courses again
		shadowOf(root).receiveResult(activity.getIntent(), Activity.RESULT_OK, shadowOf(activity).getResultIntent());
		// After taking the result, the browser's grid still shows the course under its folder
		// name.
		GridView grid = (GridView) root.findViewById(R.id.gridView);
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals("Lesson", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
	}

	@Test
	public void seekMovesToThePageAtThatTime() throws Exception {
		final PlaybackActivity activity = open(intent());
		playUntil(() -> pageWidth(activity) == 40);
		// A tap at 0.4 of the width is expected to land in page 2's time range.
		long t = tapSeekBar(activity, 0.4f);
		// Up to 20 steps of 10 ms virtual and 60 ms real time, stopping as soon as page 2 shows.
		for (int i = 0; i < 20 && pageWidth(activity) != 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(60);
		}
		// page 2 (at 500 ms) shows long before playback could reach it from about 50 ms
		assertEquals(30, pageWidth(activity));
		// Under Robolectric, uptimeMillis moves only as the looper is idled, so this measures
		// virtual time since the tap.
		assertTrue(SystemClock.uptimeMillis() - t < 250);
	}

	@Test
	public void seekPastTheLastPageGoesOnPlaying() throws Exception {
		final PlaybackActivity activity = open(intent());
		playUntil(() -> pageWidth(activity) == 40);
		// A tap at 0.9 lands after the last page's start time.
		tapSeekBar(activity, 0.9f);
		// no page starts after 900 ms: the course plays on to its end
		playUntil(() -> activity.isFinishing());
	}

	@Test
	public void sharePlayWithoutReceiverOnlyTells() {
		PlaybackActivity activity = open(intent());
		// With no receiver connected, the share-play button only shows a toast.
		activity.findViewById(R.id.shareplay_btn).performClick();
		assertEquals(activity.getString(R.string.no_connected_receiver_msg), ShadowToast.getTextOfLatestToast());
		// The player stays open after that toast.
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void aCourseWhoseFirstPageCannotBeFetchedClosesWithItsError() throws Exception {
		// the server has the course's index, but its pages in Pdf/ answer 404
		final byte[] index = Files.readAllBytes(new File(course, "course_index.xml").toPath());
		// The server answers only the route registered below, so every page request gets a 404.
		StubServer server = new StubServer();
		server.on("/UploadFiles/t/Lesson/course_index.xml", call -> call.send(index, "text/xml"));
		// start() returns the server's address, published under Netroid.SERVER_PROPERTY for the
		// app's requests; the finally block clears it so later tests do not reach a stopped
		// server.
		System.setProperty(Netroid.SERVER_PROPERTY, server.start());
		try {
			CourseInfo info = new CourseInfo();
			// Only the path is used: the handler above answers the zip's path without .zip,
			// followed by course_index.xml.
			info.setResourceurl("http://file.edu-service.example/UploadFiles/t/Lesson.zip");
			// A bare RootActivity started without the launcher intent is enough to host
			// playCourse.
			root = Robolectric.buildActivity(RootActivity.class).setup().get();
			CourseLauncher.playCourse(root, info, null);
			// playCourse starts the player with a plain start, not a start for result.
			final PlaybackActivity activity = open(shadowOf(root).getNextStartedActivity());
			playUntil(() -> activity.isFinishing());
			// The toast carries the HTTP status of the failed page fetch.
			assertEquals("HTTP 404", ShadowToast.getTextOfLatestToast());
		} finally {
			System.clearProperty(Netroid.SERVER_PROPERTY);
			server.stop();
		}
	}
}
