package com.torvibex.app.wawaschool.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.widget.TouchView;
import com.lqwawa.apps.weike.R;
import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.db.LocalCourseDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SlideActivityNewTest {

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
		// statics keep the first test's storage paths, so each test starts from empty folders;
		// the local course browser creates the course folder before it opens the editor
		BaseUtils.deleteDir(CourseFileUtils.appRootPath);
		new File(CourseFileUtils.defaultMergeFolder).mkdirs();
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 250 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.call());
	}

	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts a new course on a whiteboard page and records while drawing one stroke. */
	static SlideActivityNew startRecording() throws Exception {
		ActivityController<SlideActivityNew> controller = Robolectric.buildActivity(SlideActivityNew.class).setup();
		SlideActivityNew activity = controller.get();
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
		view.getLocationInWindow(loc);
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, loc[0] + x, loc[1] + y, 0));
		for (int i = 1; i <= 8; i++) {
			activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
					loc[0] + x + i * 10, loc[1] + y + i * 6, 0));
		}
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, loc[0] + x + 80, loc[1] + y + 48, 0));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
	}

	static File sessionDir() {
		return new File(CourseFileUtils.courseRootPath, "Recorder");
	}

	@Test
	public void recordsPausesResumesAndSavesUnderAName() throws Exception {
		final SlideActivityNew activity = startRecording();
		activity.findViewById(R.id.pause_btn).performClick();
		waitFor(() -> new File(sessionDir(), "course_index.xml").exists());
		activity.findViewById(R.id.record_btn).performClick();
		draw(activity, 60, 150);

		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog save = ShadowDialog.getLatestDialog();
		((EditText) save.findViewById(R.id.title_edit)).setText("Lesson one");
		click(save, R.id.confirm_btn);

		final File course = new File(CourseFileUtils.defaultMergeFolder, "Lesson one");
		waitFor(() -> new File(course, "course_index.xml").exists() && !sessionDir().exists());
		String index = new String(Files.readAllBytes(new File(course, "course_index.xml").toPath()), "UTF-8");
		assertTrue(index, index.contains("<media name=\"track.m4a\""));
		assertTrue(index, index.contains("<media name=\"track1.m4a\""));
		assertTrue(index, index.contains("type=\"whiteboard\""));
		assertTrue(index, index.contains("<pen index=\"0\"") && index.contains("<action start="));
		waitFor(() -> new LocalCourseDao(activity).getLocalCourseByPath(course.getPath()).size() == 1);
		assertEquals(View.GONE, activity.findViewById(R.id.pause_btn).getVisibility());
	}

	@Test
	public void discardRemovesTheRecording() throws Exception {
		SlideActivityNew activity = startRecording();
		activity.onBackPressed();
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
		assertEquals(0, new File(CourseFileUtils.defaultMergeFolder).list().length);
	}

	@Test
	public void existingSlidesLoadForEditing() throws Exception {
		File folder = new File(CourseFileUtils.defaultCourseFolder, "Slides A");
		folder.mkdirs();
		writeImage(new File(folder, "pdf_page_1.jpg"), 40, 30);
		writeImage(new File(folder, "pdf_page_2.jpg"), 30, 60);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlideActivityNew.class)
				.putExtra("load_file_path", folder.getPath()).putExtra("load_file_pages", 2);
		SlideActivityNew activity = Robolectric.buildActivity(SlideActivityNew.class, intent).setup().get();
		TouchView view = (TouchView) activity.findViewById(R.id.touch_view);
		assertEquals(40, view.getImageBitmap().getWidth());
		activity.findViewById(R.id.next_btn).performClick();
		assertEquals(30, view.getImageBitmap().getWidth());
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
	}

	static void writeImage(File file, int w, int h) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}
}
