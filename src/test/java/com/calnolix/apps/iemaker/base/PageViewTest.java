/*
 * Two Robolectric tests drive the page view with hand-built touch events. The first records a
 * lesson in the editor while pinching to zoom, saves it, plays it back, and checks that playback
 * zooms around the same page point. The second writes a one-page course directly and checks that a
 * tap on the player's page hides its control bar. waitFor, touch, pinch and centre are shared
 * helpers for polling, building multi-pointer events, and turning the view's centre into page
 * coordinates.
 */
package com.calnolix.apps.iemaker.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.calnolix.apps.iemaker.base.data.AudioFile;
import com.calnolix.apps.iemaker.base.data.CourseItem;
import com.calnolix.apps.iemaker.base.recorder.writer.CourseWriter;
import com.calnolix.apps.iemaker.base.widget.BaseTouchView;
import com.lqwawa.apps.weike.R;
import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.common.CourseLauncher;
import com.torvibex.app.wawaschool.course.SlideActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** The page view (com.calnolix.apps.base.widgets.TouchView) in the lesson editor and the player. */
@RunWith(RobolectricTestRunner.class)
public class PageViewTest {

	static void waitFor(Callable<Boolean> done) throws Exception {
		// Polls up to 600 times. Each round advances the main looper by 40 ms and sleeps 20 ms so
		// background threads can run, giving at most 24 s of looper time and about 12 s of real
		// time.
		for (int i = 0; i < 600 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
			Thread.sleep(20);
		}
		// Fails the test if the condition still does not hold after the last round.
		assertTrue(done.call());
	}

	static void touch(View view, long down, int action, float[] xs, float y) {
		// One pointer per entry of xs, with ids 0, 1 and so on, all at the same y.
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = y;
		}
		// The shared down time ties all events into one gesture, with pressure and size 1 and no
		// flags or meta state. Sending them through dispatchTouchEvent runs the view's full touch
		// handling.
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xs.length,
				props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** Spreads two fingers from 60 to 200 px apart, left of the centre: zoom in and move. */
	static void pinch(View view) {
		long t = SystemClock.uptimeMillis();
		touch(view, t, MotionEvent.ACTION_DOWN, new float[] {100}, 120);
		// Pointer index 1 goes down, encoded in the action's pointer-index bits.
		touch(view, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				new float[] {100, 160}, 120);
		for (int i = 1; i <= 7; i++) {
			// Each step moves each finger 10 px outward, so over 7 steps the gap grows from 60 to
			// 200 while the midpoint stays at x 130.
			touch(view, t, MotionEvent.ACTION_MOVE, new float[] {100 - i * 10, 160 + i * 10}, 120);
		}
		touch(view, t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				new float[] {30, 230}, 120);
		touch(view, t, MotionEvent.ACTION_UP, new float[] {30}, 120);
	}

	/** The page point (in page pixels) at the centre of the view. */
	static PointF centre(BaseTouchView view) {
		// rect is where the page bitmap lies in the view, and ratio times the origin scale is view
		// pixels per page pixel.
		RectF rect = view.getCurrentBitmapRect();
		float scale = view.getRatio() * view.getBitmapOriginScale();
		// Example: with rect.left at -100, a 480 px wide view and a scale of 2, the centre x is
		// (240 + 100) / 2 = 170 page pixels.
		return new PointF((view.getWidth() / 2f - rect.left) / scale, (view.getHeight() / 2f - rect.top) / scale);
	}

	@Test
	public void zoomWhileRecordingIsReplayedAtThatPlace() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Gives the external storage directory block counts, so space queries on it return those
		// numbers.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
		// Clears courses left by earlier runs, so the saved course and its index file are new.
		BaseUtils.deleteDir(CourseFileUtils.appRootPath);
		new File(CourseFileUtils.defaultMergeFolder).mkdirs();
		SlideActivityNew editor = Robolectric.buildActivity(SlideActivityNew.class).setup().get();
		// Picks the whiteboard option in the dialog the editor shows on start.
		ShadowDialog.getLatestDialog().findViewById(R.id.whiteboard_btn).performClick();
		editor.findViewById(R.id.record_btn).performClick();
		new File(CourseFileUtils.courseRootPath, "Recorder/Audio/track.m4a").createNewFile();
		// Advances 200 ms of looper time so recording runs before the pinch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		BaseTouchView page = (BaseTouchView) editor.findViewById(R.id.touch_view);
		pinch(page);
		PointF recorded = centre(page);
		// The pinch widened the finger gap more than threefold; the test only needs the ratio past
		// 1.5.
		assertTrue(page.getRatio() > 1.5f);
		// More recorded time after the zoom, before leaving the editor.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// Leaving the editor brings up the title dialog. Confirming saves the course under that
		// title in the merge folder, and its index file signals that the save is done.
		editor.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.title_edit)).setText("Zoomed");
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		final File course = new File(CourseFileUtils.defaultMergeFolder, "Zoomed");
		waitFor(() -> new File(course, "course_index.xml").exists());

		// Every media source reports a 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		PlaybackActivity player = Robolectric.buildActivity(PlaybackActivity.class, CourseLauncher.createIntent(
				RuntimeEnvironment.getApplication(), course.getPath(), "Zoomed", null)).setup().get();
		final BaseTouchView replay = (BaseTouchView) player.findViewById(R.id.touch_view);
		// The zoom appears only once playback reaches it, so this polls rather than checking once.
		waitFor(() -> replay.getRatio() > 1.5f);
		// the player's window is taller than the editor's page area: the same page point is at the centre
		PointF shown = centre(replay);
		// Half a page pixel of tolerance on each axis.
		assertEquals(recorded.x, shown.x, 0.5);
		assertEquals(recorded.y, shown.y, 0.5);
	}

	@Test
	public void tapOnThePlayersPageHidesItsControls() throws Exception {
		File course = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Lesson");
		new File(course, "Pdf").mkdirs();
		// A 40 x 30 page image plus a one-track, 1000 ms course written by CourseWriter gives the
		// player a course to load without the editor.
		PlaybackActivityTest.writeImage(new File(course, "Pdf/p1.jpg"), 40, 30);
		ArrayList<CourseItem> items = new ArrayList<CourseItem>();
		items.add(PlaybackActivityTest.page(0, "p1.jpg"));
		AudioFile track = new AudioFile();
		track.name = "track.m4a";
		track.duration = 1000;
		ArrayList<AudioFile> tracks = new ArrayList<AudioFile>();
		tracks.add(track);
		new CourseWriter(RuntimeEnvironment.getApplication(), course.getPath(), "Lesson", 320, 240)
				.save("Lesson", items, tracks, 1000, null, null);
		PlaybackActivity player = Robolectric.buildActivity(PlaybackActivity.class, CourseLauncher.createIntent(
				RuntimeEnvironment.getApplication(), course.getPath(), "Lesson", null)).setup().get();
		View page = player.findViewById(R.id.touch_view);
		View controls = player.findViewById(R.id.control_bar);
		// The controls start visible; a down and a lift at the same point make a tap.
		assertEquals(View.VISIBLE, controls.getVisibility());
		touch(page, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, new float[] {100}, 100);
		touch(page, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, new float[] {100}, 100);
		// Runs anything the tap posted to the main looper before the visibility check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, controls.getVisibility());
	}
}
