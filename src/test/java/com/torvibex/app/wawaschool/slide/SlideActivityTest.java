/*
 * Exercises SlideActivity under Robolectric with native graphics. Tests open a blank board, a
 * saved zip package, a broken file or a PDF, then draw, add text and voice notes, save, zoom and
 * pan through real touch events. Each test builds the activity from an intent carrying the file
 * path. Pages from files appear only after loading, so tests poll for the page view by its fixed
 * id while idling the main looper. Saved packages go to a JUnit temporary folder that is emptied
 * after each test.
 */
package com.torvibex.app.wawaschool.slide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.lqwawa.apps.weike.R;
import com.calnolix.apps.base.audioRecorder.AudioRecorder;
import com.calnolix.apps.base.textbox.Textbox;
import com.calnolix.apps.base.widgets.TouchView;
import com.calnolix.apps.resources.ViewIds;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideActivityTest {
	/**
	 * Holds the save path and any input files; JUnit deletes it after each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** showPage gives the page view the id 50000. */
	private static final int PAGE_VIEW = 50000;

	/**
	 * "whiteboard" opens a blank board in these tests. The title and save path decide where a save
	 * lands; the first test expects notes.zip in the temporary folder.
	 */
	private SlideActivity open(String filePath) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlideActivity.class);
		intent.putExtra("filePath", filePath);
		intent.putExtra("title", "notes");
		intent.putExtra("savePath", tmp.getRoot().getPath());
		return Robolectric.buildActivity(SlideActivity.class, intent).setup().get();
	}

	/**
	 * Polls every 20 ms for up to 30 seconds, idling the main looper, and then asserts the
	 * condition once more. A timeout therefore shows up as that assertion failing.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!done.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.call());
	}

	/**
	 * Sends one single-pointer event at view coordinates, with the down time equal to the event
	 * time. It then idles so anything the view posts runs before the next event.
	 */
	private static void touch(View view, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	/** A touch with two fingers; for a pointer action, pointer 1 is the one that goes down or up. */
	private static void touch2(View view, int action, float x0, float y0, float x1, float y1) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		float[][] xy = {{x0, y0}, {x1, y1}};
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[i][0];
			coords[i].y = xy[i][1];
		}
		// For pointer down or up, index 1 goes into the action's pointer-index bits;
		// ACTION_POINTER_DOWN (5) becomes 5 | 256 = 261. A move carries no index.
		if (action != MotionEvent.ACTION_MOVE) {
			action |= 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		}
		long t = SystemClock.uptimeMillis();
		// Two pointers, with meta and button state 0, x and y precision 1, and device, edge flags,
		// source and flags all 0.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Looks only at direct children and returns the first one of the type, or null if there is
	 * none.
	 */
	public static <T extends View> T child(ViewGroup group, Class<T> type) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (type.isInstance(group.getChildAt(i))) {
				return type.cast(group.getChildAt(i));
			}
		}
		return null;
	}

	@Test
	public void pageSetWithStrokesTextAndVoiceNoteSavesAndOpensAgain() throws Exception {
		SlideActivity activity = open("whiteboard");
		ViewGroup touchView = (ViewGroup) activity.findViewById(PAGE_VIEW);

		// The curve tool draws a stroke from (100, 200) to (200, 260). After reopening, the saved
		// page is checked to be dark at (100, 200).
		activity.findViewById(ViewIds.curve_btn).performClick();
		touch(touchView, MotionEvent.ACTION_DOWN, 100, 200);
		touch(touchView, MotionEvent.ACTION_MOVE, 160, 240);
		touch(touchView, MotionEvent.ACTION_UP, 200, 260);
		activity.findViewById(ViewIds.curve_btn).performClick();

		activity.findViewById(ViewIds.text_btn).performClick();
		// With the text tool, a tap adds a Textbox as a direct child of the page view.
		tap(touchView, 60, 120);
		Textbox box = child(touchView, Textbox.class);
		((EditText) box.findViewById(ViewIds.edit)).setText("hello");

		// The board button removes the text box from the page view, yet its text survives, as the
		// reopened page shows "hello".
		activity.findViewById(ViewIds.board_btn).performClick();
		assertNull(child(touchView, Textbox.class));
		activity.findViewById(ViewIds.audio_recorder_btn).performClick();
		tap(touchView, 150, 300);
		AudioRecorder recorder = child(touchView, AudioRecorder.class);
		View recordButton = recorder.findViewById(ViewIds.audio_recorder_button);
		recordButton.performClick();
		// The first click on the record button starts recording; the second stops it and leaves
		// the note ready to play.
		assertEquals(AudioRecorder.STATE_RECORDING, recorder.getData().mState);
		// the microphone stand-in writes no file; put the recording where the recorder saves it
		FileOutputStream out = new FileOutputStream(recorder.getData().mSavePath);
		out.write(new byte[] {1, 2, 3});
		out.close();
		recordButton.performClick();
		assertEquals(AudioRecorder.STATE_TO_PLAY, recorder.getData().mState);

		// The toast may come after other work, so the test waits for any toast and then checks it
		// is the saved message.
		activity.findViewById(ViewIds.save_btn).performClick();
		final File zipFile = new File(tmp.getRoot(), "notes.zip");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(R.string.slide_saved), ShadowToast.getTextOfLatestToast());
		String noteName = new File(recorder.getData().mSavePath).getName();
		ZipFile zip = new ZipFile(zipFile);
		// The package must hold the page index, two page images, a head image and the voice note
		// under its own file name.
		for (String name : new String[] {"page_index.xml", "pdf_page_0.jpg", "pdf_page_1.jpg", "head.jpg", noteName}) {
			assertNotNull(name, zip.getEntry(name));
		}
		zip.close();

		final SlideActivity reopened = open(zipFile.getPath());
		waitFor(() -> reopened.findViewById(PAGE_VIEW) != null);
		ViewGroup pageView = (ViewGroup) reopened.findViewById(PAGE_VIEW);
		// The text box comes back as a child of the page view with its text.
		assertEquals("hello", child(pageView, Textbox.class).getText());
		// the stroke is in the saved page image, on white
		Bitmap page = ((TouchView) pageView).getImageBitmap();
		// The stroke's start pixel has red below 200. OR-ing 0x030303 sets the two low bits of
		// each channel, so the corner counts as white within 3 per channel; 0xFFFCFDFE becomes
		// 0xFFFFFFFF. This allows small shifts in a JPEG page image.
		assertTrue(Color.red(page.getPixel(100, 200)) < 200);
		assertEquals(Color.WHITE, page.getPixel(10, 10) | 0x030303);
		// The first reopened page has no voice note. After next, the note is there, with its file
		// extracted under the same name.
		assertNull(child(pageView, AudioRecorder.class));
		reopened.findViewById(ViewIds.next_btn).performClick();
		AudioRecorder note = child(pageView, AudioRecorder.class);
		assertEquals(noteName, new File(note.getData().mSavePath).getName());
		assertTrue(new File(note.getData().mSavePath).exists());
	}

	@Test
	public void downloadedZipPackageOpensReadOnly() throws Exception {
		// Builds a minimal package by hand: an index with one page entry that points at a solid
		// red 40 x 30 PNG.
		File image = tmp.newFile("pdf_page_0.png");
		Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(image);
		red.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		File zipFile = new File(tmp.getRoot(), "course.zip");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile));
		zip.putNextEntry(new ZipEntry("page_index.xml"));
		zip.write(("<page_properties><version>1.0</version>"
				+ "<page page_index=\"0\" path=\"pdf_page_0.png\" screen_width=\"320\" screen_height=\"414\"/>"
				+ "</page_properties>").getBytes("UTF-8"));
		zip.putNextEntry(new ZipEntry("pdf_page_0.png"));
		zip.write(Files.readAllBytes(image.toPath()));
		zip.close();

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlideActivity.class);
		intent.putExtra("filePath", zipFile.getPath());
		// editable set to false opens the package without the normal toolbar or the save and share
		// buttons.
		intent.putExtra("editable", false);
		final SlideActivity activity = Robolectric.buildActivity(SlideActivity.class, intent).setup().get();
		waitFor(() -> activity.findViewById(PAGE_VIEW) != null);
		Bitmap page = ((TouchView) activity.findViewById(PAGE_VIEW)).getImageBitmap();
		// The point (20, 15) is the middle of the red source image.
		assertEquals(Color.RED, page.getPixel(20, 15));
		assertEquals(View.GONE, activity.findViewById(ViewIds.toolbar_normal).getVisibility());
		// no save; share and collect only with what a list gives (CloudSpaceTest)
		assertEquals(View.GONE, activity.findViewById(ViewIds.save_btn).getVisibility());
		assertEquals(View.GONE, activity.findViewById(ViewIds.share_btn).getVisibility());
	}

	@Test
	public void brokenPackageOpensNoPages() throws Exception {
		File zipFile = tmp.newFile("broken.zip");
		FileOutputStream out = new FileOutputStream(zipFile);
		out.write("not a zip".getBytes("UTF-8"));
		out.close();
		SlideActivity activity = open(zipFile.getPath());
		// No page is expected to appear, so there is nothing to wait for. The test idles for 25
		// rounds of 20 ms, about half a second, then checks none did.
		for (int i = 0; i < 25; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNull(activity.findViewById(PAGE_VIEW));
		// saveSlide returns null when the opened package is broken.
		assertNull(activity.saveSlide("broken", tmp.getRoot().getPath()));
	}

	/**
	 * A pixel counts as blue when red is below 50 and blue above 200, and the result must match
	 * the expected flag.
	 */
	private static void assertBlue(boolean blue, int pixel) {
		assertEquals(blue, Color.red(pixel) < 50 && Color.blue(pixel) > 200);
	}

	@Test
	public void pdfOpensAsPageImages() throws Exception {
		// Two A5 pages, each with a blue rectangle 100 points tall at the PDF origin in the
		// bottom-left corner. It is 100 points wide on the first page and 200 on the second.
		File pdf = new File(tmp.getRoot(), "lesson.pdf");
		PDDocument document = new PDDocument();
		for (int i = 0; i < 2; i++) {
			PDPage pdfPage = new PDPage(PDRectangle.A5);
			document.addPage(pdfPage);
			PDPageContentStream content = new PDPageContentStream(document, pdfPage);
			content.setNonStrokingColor(0f, 0f, 1f);
			content.addRect(0, 0, 100 + 100 * i, 100);
			content.fill();
			content.close();
		}
		document.save(pdf);
		document.close();

		final SlideActivity activity = open(pdf.getPath());
		waitFor(() -> activity.findViewById(PAGE_VIEW) != null);
		TouchView pageView = (TouchView) activity.findViewById(PAGE_VIEW);
		// A5 is 420 x 595 points, fitted into 800 x 1280
		Bitmap first = pageView.getImageBitmap();
		// The page is 800 px wide, so the scale is 800 / 420 ≈ 1.9. The first rectangle is then
		// about 190 px wide: blue at x 50 but not at 300. The second is about 381 px wide, so x
		// 300 is blue. The PDF bottom maps to the bitmap bottom, hence height - 50.
		assertEquals(800, first.getWidth());
		assertBlue(true, first.getPixel(50, first.getHeight() - 50));
		assertBlue(false, first.getPixel(300, first.getHeight() - 50));
		activity.findViewById(ViewIds.next_btn).performClick();
		Bitmap second = pageView.getImageBitmap();
		assertBlue(true, second.getPixel(300, second.getHeight() - 50));
	}

	@Test
	public void pinchWhileZoomedThenOneFingerPans() throws Exception {
		SlideActivity activity = open("whiteboard");
		TouchView touchView = (TouchView) activity.findViewById(PAGE_VIEW);
		// spread two fingers from 100 to 200 px apart: zoomed in twice
		touch(touchView, MotionEvent.ACTION_DOWN, 400, 300);
		touch2(touchView, MotionEvent.ACTION_POINTER_DOWN, 400, 300, 500, 300);
		touch2(touchView, MotionEvent.ACTION_MOVE, 350, 300, 550, 300);
		touch2(touchView, MotionEvent.ACTION_POINTER_UP, 350, 300, 550, 300);
		touch(touchView, MotionEvent.ACTION_UP, 350, 300);
		// The fingers go from 100 px apart (400 to 500) to 200 px apart (350 to 550), giving a
		// ratio of 200 / 100 = 2, within 0.01.
		assertEquals(2f, touchView.getRatio(), 0.01f);

		// a second pinch, one finger lifts, the other drags 100 px to the left
		touch(touchView, MotionEvent.ACTION_DOWN, 400, 300);
		touch2(touchView, MotionEvent.ACTION_POINTER_DOWN, 400, 300, 500, 300);
		touch2(touchView, MotionEvent.ACTION_POINTER_UP, 400, 300, 500, 300);
		// Without a move while both fingers are down, this second pinch leaves the zoom unchanged.
		// The remaining finger then moves from x 400 to 300, so the translation must drop by
		// exactly 100 px, within 0.5, even at ratio 2.
		float[] before = new float[9];
		touchView.getImageViewMatrix().getValues(before);
		touch(touchView, MotionEvent.ACTION_MOVE, 300, 300);
		touch(touchView, MotionEvent.ACTION_UP, 300, 300);
		float[] after = new float[9];
		touchView.getImageViewMatrix().getValues(after);
		assertEquals(before[Matrix.MTRANS_X] - 100, after[Matrix.MTRANS_X], 0.5f);
	}

	@Test
	public void deletingAVoiceNoteOfAPickedFileKeepsTheFile() throws Exception {
		// The provider answers every media query with one row built from the picked file's path
		// and the number 1000, in whatever columns the query asks for.
		final File picked = tmp.newFile("song.m4a");
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
				MatrixCursor cursor = new MatrixCursor(columns);
				cursor.addRow(new Object[] {picked.getPath(), 1000});
				return cursor;
			}
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues values) { return null; }
			public int delete(Uri uri, String where, String[] args) { return 0; }
			public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
		});
		SlideActivity activity = open("whiteboard");
		ViewGroup touchView = (ViewGroup) activity.findViewById(PAGE_VIEW);
		// With the local audio tool, a tap places a recorder, and its button opens a dialog
		// listing the provider's rows. Picking row 0 sets the recorder's path to the picked file
		// itself.
		activity.findViewById(ViewIds.local_audio_btn).performClick();
		tap(touchView, 150, 300);
		AudioRecorder recorder = child(touchView, AudioRecorder.class);
		View button = recorder.findViewById(ViewIds.audio_recorder_button);
		button.performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(ViewIds.audio_list);
		shadowOf(list).performItemClick(0);
		assertEquals(picked.getPath(), recorder.getData().mSavePath);

		// A long click shows the delete button. Deleting removes the recorder from the page, but
		// the picked file is not the recorder's own recording, so it must still exist.
		button.performLongClick();
		recorder.findViewById(ViewIds.audio_recorder_del_button).performClick();
		assertNull(child(touchView, AudioRecorder.class));
		assertTrue(picked.exists());
	}
}
