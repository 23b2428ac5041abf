/*
 * Exercises the course editor as the browsers start it. Each test builds RootActivity from the
 * launcher intent, opens a side-menu browser and builds SlideActivityNew from the intent the
 * browser starts. Recording tests open a whiteboard course, feed touch events as strokes, pause,
 * resume and save through the name dialog. They then check the course_index.xml under the default
 * merge folder, the removal of the Recorder session folder and the DAO row. waitFor polls for
 * files written off the main thread.
 */
package com.torvibex.app.wawaschool.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.widget.TouchView;
import com.lqwawa.apps.weike.R;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.db.LocalCourseDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** The editor as the app's course browsers start it: menu 8's create button, a menu 7 course. */
@RunWith(RobolectricTestRunner.class)
public class SlideActivityNewTest {
	/**
	 * Set by editor(); the editor's result is handed back to it.
	 */
	private RootActivity root;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Gives StatFs queries on external storage 10000 total, free and available blocks.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
		// statics keep the first test's storage paths, so each test starts from empty folders
		BaseUtils.deleteDir(CourseFileUtils.appRootPath);
	}

	/**
	 * Starts the app from its launcher intent, taps the side menu's item at position and then
	 * the browser's create button (menu 8) or its first course (menu 7): the editor that starts.
	 */
	private SlideActivityNew editor(int position) {
		Context app = RuntimeEnvironment.getApplication();
		root = Robolectric.buildActivity(RootActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
		ExpandableListView menu = (ExpandableListView) root.findViewById(R.id.menu_list_view);
		// The menu row is clicked using position as both child index and position.
		menu.performItemClick(menu.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) root.findViewById(R.id.gridView);
		(position == 1 ? root.findViewById(R.id.new_btn) : grid.getAdapter().getView(0, null, grid)).performClick();
		return Robolectric.buildActivity(SlideActivityNew.class,
				shadowOf(root).getNextStartedActivityForResult().intent).setup().get();
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1500 && !done.call(); i++) {
			// Runs what is queued without moving the clock, then sleeps 20 ms so worker threads
			// progress; the limit is 1500 tries.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.call());
	}

	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		// Idle lets the click's queued work, such as a dialog closing, run before the caller
		// continues.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts a new course on a whiteboard page and records while drawing one stroke. */
	SlideActivityNew startRecording() throws Exception {
		SlideActivityNew activity = editor(1);
		// The whiteboard choice in the new-course dialog starts a blank page.
		click(ShadowDialog.getLatestDialog(), R.id.whiteboard_btn);
		activity.findViewById(R.id.record_btn).performClick();
		// the shadow microphone writes no file; the first track is there as on a device
		new File(sessionDir(), "Audio/track.m4a").createNewFile();
		activity.findViewById(R.id.curve_btn).performClick();
		draw(activity, 150, 100);
		return activity;
	}

	static void draw(SlideActivityNew activity, int x, int y) {
		View view = activity.findViewById(R.id.touch_view);
		int[] loc = new int[2];
		// Touch points are offset by the view's window location, because events are dispatched to
		// the activity, not to the view.
		view.getLocationInWindow(loc);
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, loc[0] + x, loc[1] + y, 0));
		// Eight moves of 10 by 6 px, 20 ms apart, so the up event at t + 200 ends 80 by 48 px from
		// the start.
		for (int i = 1; i <= 8; i++) {
			activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
					loc[0] + x + i * 10, loc[1] + y + i * 6, 0));
		}
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, loc[0] + x + 80, loc[1] + y + 48, 0));
		// The clock moves 300 ms, past the stroke's 200 ms span.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
	}

	static File sessionDir() {
		// The unsaved recording lives here until it is saved or discarded.
		return new File(CourseFileUtils.courseRootPath, "Recorder");
	}

	@Test
	public void recordsPausesResumesAndSavesUnderAName() throws Exception {
		final SlideActivityNew activity = startRecording();
		activity.findViewById(R.id.pause_btn).performClick();
		// Pausing writes the session index, which is the signal to resume.
		waitFor(() -> new File(sessionDir(), "course_index.xml").exists());
		// Resuming starts a second track, which the saved index lists as track1.m4a.
		activity.findViewById(R.id.record_btn).performClick();
		draw(activity, 60, 150);

		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog save = ShadowDialog.getLatestDialog();
		((EditText) save.findViewById(R.id.title_edit)).setText("Lesson one");
		click(save, R.id.confirm_btn);

		final File course = new File(CourseFileUtils.defaultMergeFolder, "Lesson one");
		// The save is complete only when the course is written and the session folder is gone.
		waitFor(() -> new File(course, "course_index.xml").exists() && !sessionDir().exists());
		String index = new String(Files.readAllBytes(new File(course, "course_index.xml").toPath()), "UTF-8");
		assertTrue(index, index.contains("<media name=\"track.m4a\""));
		assertTrue(index, index.contains("<media name=\"track1.m4a\""));
		assertTrue(index, index.contains("type=\"whiteboard\""));
		assertTrue(index, index.contains("<pen index=\"0\"") && index.contains("<action start="));
		// Exactly one DAO row for the saved path.
		waitFor(() -> new LocalCourseDao(activity).getLocalCourseByPath(course.getPath()).size() == 1);
		// The pause button is hidden once the recording is saved.
		assertEquals(View.GONE, activity.findViewById(R.id.pause_btn).getVisibility());
		// leaving the editor (back, the page set not kept) hands the browser its result: the new
		// course is in its list
		activity.onBackPressed();
		click(ShadowDialog.getLatestDialog(), R.id.discard_btn);
		assertTrue(activity.isFinishing());
		// The browser gets the editor's result code and no data; its grid's first cell must then
		// show the new course.
		shadowOf(root).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), null);
		GridView grid = (GridView) root.findViewById(R.id.gridView);
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("Lesson one", ((TextView) cell.findViewById(R.id.item_title)).getText().toString());
	}

	@Test
	public void pausingWhileAStrokeIsDrawnKeepsTheIndex() throws Exception {
		SlideActivityNew activity = startRecording();
		View view = activity.findViewById(R.id.touch_view);
		int[] loc = new int[2];
		view.getLocationInWindow(loc);
		long t = SystemClock.uptimeMillis();
		// The finger goes down at (60, 150) and moves right only.
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, loc[0] + 60, loc[1] + 150, 0));
		for (int i = 1; i <= 8; i++) {
			activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
					loc[0] + 60 + i * 10, loc[1] + 150, 0));
		}
		// the finger is still down while the recording pauses and resumes on a new track
		activity.findViewById(R.id.pause_btn).performClick();
		waitFor(() -> new File(sessionDir(), "course_index.xml").exists());
		activity.findViewById(R.id.record_btn).performClick();
		// The finger lifts only after the pause and resume, so the stroke spans two tracks.
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, loc[0] + 150, loc[1] + 150, 0));
		shadowOf(Looper.getMainLooper()).idle();

		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog save = ShadowDialog.getLatestDialog();
		((EditText) save.findViewById(R.id.title_edit)).setText("Lesson two");
		click(save, R.id.confirm_btn);
		final File index = new File(new File(CourseFileUtils.defaultMergeFolder, "Lesson two"), "course_index.xml");
		waitFor(() -> index.exists() && !sessionDir().exists());
		String text = new String(Files.readAllBytes(index.toPath()), "UTF-8");
		// The index still lists the second track despite the stroke crossing the pause.
		assertTrue(text, text.contains("<media name=\"track1.m4a\""));
	}

	@Test
	public void discardRemovesTheRecording() throws Exception {
		SlideActivityNew activity = startRecording();
		activity.onBackPressed();
		// Back writes the session index before the discard choice is offered.
		waitFor(() -> new File(sessionDir(), "course_index.xml").exists());
		click(ShadowDialog.getLatestDialog(), R.id.discard_btn);
		waitFor(() -> !sessionDir().exists());
	}

	@Test
	public void emptyNameIsRefused() throws Exception {
		SlideActivityNew activity = startRecording();
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog save = ShadowDialog.getLatestDialog();
		((EditText) save.findViewById(R.id.title_edit)).setText("  ");
		click(save, R.id.confirm_btn);
		assertTrue(save.isShowing());
		assertEquals(activity.getString(R.string.name_empty_msg), ShadowToast.getTextOfLatestToast());
		// Nothing was saved to the merge folder.
		assertEquals(0, new File(CourseFileUtils.defaultMergeFolder).list().length);
	}

	@Test
	public void existingSlidesLoadForEditing() throws Exception {
		File folder = new File(CourseFileUtils.defaultCourseFolder, "Slides A");
		folder.mkdirs();
		// Two pages of distinct widths, 40 and 30, so the shown page can be identified.
		writeImage(new File(folder, "pdf_page_1.jpg"), 40, 30);
		writeImage(new File(folder, "pdf_page_2.jpg"), 30, 60);
		// Registers the folder as a course so menu 7's browser lists it first.
		new LocalCourseDao(RuntimeEnvironment.getApplication()).addOrUpdateLocalCourseDTO(
				new LocalCourseInfo(folder.getPath(), folder.getParent(), 0, 2, 1L).toLocalCourseDTO());
		SlideActivityNew activity = editor(0);
		TouchView view = (TouchView) activity.findViewById(R.id.touch_view);
		assertEquals(40, view.getImageBitmap().getWidth());
		activity.findViewById(R.id.next_btn).performClick();
		assertEquals(30, view.getImageBitmap().getWidth());
		// Unlike a new course, opening existing slides shows no dialog.
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
	}

	static void writeImage(File file, int w, int h) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}
}
