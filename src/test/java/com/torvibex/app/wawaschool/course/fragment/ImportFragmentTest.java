/*
 * Drives imports through the local course browser under native graphics, so bitmaps carry real
 * pixels that the colour check can read. setUp empties the course tree, opens menu 7's browser and
 * stores a temporary folder as the last import folder, so the file browser lists the files each
 * test writes there. pick() opens the import screen on its first call and reuses it afterwards,
 * taps a row and confirms a file. assertCourse checks the page images, thumbnail and DAO row.
 * Password prompts are built on the converter's thread, so answers are posted to that dialog's
 * handler.
 */
package com.torvibex.app.wawaschool.course.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.lqwawa.apps.weike.R;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.db.LocalCourseDao;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * Import from the local course browser (the app's side menu 7): its import button opens the file
 * browser, a tapped PDF or image is confirmed and becomes a course folder, a DB row and a list
 * entry.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImportFragmentTest {
	/**
	 * Ends in a separator: ROOT + name names a course folder, and dropping the last character
	 * gives the folder the DAO is queried with.
	 */
	private static final String ROOT = CourseFileUtils.COURSE_FOLDER;

	/**
	 * Holds the source files; it is recreated for each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private RootActivity activity;
	private LocalCourseFragment local;

	@Before
	public void setUp() throws Exception {
		CourseFileUtils.deleteFile(CourseFileUtils.ROOT_FOLDER);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context app = RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(RootActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
		ExpandableListView menu = (ExpandableListView) activity.findViewById(R.id.menu_list_view);
		// The menu row is clicked as child 0, position 0.
		menu.performItemClick(menu.getChildAt(0), 0, 0);
		idle();
		// The browser is found as the fragment in root_content.
		local = (LocalCourseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.root_content);
		// the browser starts in the folder it was last left in
		((MyApplication) activity.getApplication()).getCourseSettings().getSharedPreferences().edit()
				.putString("last_import_folder", tmp.getRoot().getPath()).commit();
	}

	@Test
	public void pdfBecomesCourseWithPagesThumbnailAndRow() throws Exception {
		// Writes an unencrypted PDF of two blank pages.
		pdf("lesson.pdf", null);
		pick("lesson.pdf");
		// The import runs in the background, so the test waits for the browser's list to grow.
		waitFor(() -> local.courses.size() == 1);
		assertCourse("lesson", 2);
		// importing it again asks first
		pick("lesson.pdf");
		// The second import is stopped by the import_exist prompt, formatted with the course name.
		assertEquals(activity.getString(R.string.import_exist, "lesson"),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void lockedPdfAsksForPasswordAndRefusesAWrongOne() throws Exception {
		// The user password is "secret" and the owner password is "owner".
		pdf("locked.pdf", "secret");
		pick("locked.pdf");
		AlertDialog ask = passwordDialog(null);
		answer(ask, "wrong");
		// A wrong answer must produce a new prompt, not leave the old one showing.
		AlertDialog again = passwordDialog(ask);
		assertEquals(0, local.courses.size());
		// A refused password leaves no course folder and no list entry.
		assertFalse(new File(ROOT + "locked").exists());
		answer(again, "secret");
		waitFor(() -> local.courses.size() == 1);
		assertCourse("locked", 2);
	}

	@Test
	public void imagesOfAFolderBecomeCourse() throws Exception {
		File pics = tmp.newFolder("pics");
		// b.png is written first and is blue; a.jpg is written second and is red.
		image(new File(pics, "b.png"), Color.BLUE);
		image(new File(pics, "a.jpg"), Color.RED);
		// Tapping a folder navigates into it with no confirmation.
		pick("pics");
		// Tapping one image imports the whole folder as the course "pics", with one page per
		// image.
		pick("a.jpg");
		waitFor(() -> local.courses.size() == 1);
		assertCourse("pics", 2);
		Bitmap first = android.graphics.BitmapFactory.decodeFile(ROOT + "pics/pdf_page_1.jpg");
		// The first page is red, the colour of a.jpg. The threshold of 200 allows for JPEG loss.
		assertTrue(Color.red(first.getPixel(5, 5)) > 200);
	}

	/** Opens the import screen the first time, then taps the row named name and confirms a file. */
	private void pick(String name) throws Exception {
		ImportFragment importer = (ImportFragment) activity.getSupportFragmentManager()
				.findFragmentByTag(ImportFragment.TAG);
		// The import screen only has to be opened on the first pick; later picks reuse it.
		if (importer == null) {
			local.getView().findViewById(R.id.import_btn).performClick();
			idle();
			importer = (ImportFragment) activity.getSupportFragmentManager()
					.findFragmentByTag(ImportFragment.TAG);
		}
		ListView list = (ListView) importer.getView().findViewById(R.id.listview);
		int position = -1;
		// The last entry with a matching name wins. With no match the position stays -1 and the
		// get below throws.
		for (int i = 0; i < importer.entries.size(); i++) {
			if (new File(importer.entries.get(i).path).getName().equals(name)) {
				position = i;
			}
		}
		// Read before the click, because tapping a folder changes the entries.
		boolean folder = importer.entries.get(position).isDirectory;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
		// Only files ask for confirmation.
		if (!folder) {
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
		}
	}

	private void assertCourse(String name, int pages) throws Exception {
		String path = ROOT + name;
		assertEquals(path, local.courses.get(0).mPath);
		for (int i = 1; i <= pages; i++) {
			assertTrue(new File(path, "pdf_page_" + i + ".jpg").length() > 0);
		}
		// No page beyond the expected count exists.
		assertFalse(new File(path, "pdf_page_" + (pages + 1) + ".jpg").exists());
		assertTrue(new File(path, "thumbnail.jpg").length() > 0);
		// Queries the course folder without its trailing separator and takes the first row.
		LocalCourseDTO row = new LocalCourseDao(activity).getLocalCoursesByFolder(0, ROOT.substring(0, ROOT.length() - 1)).get(0);
		assertEquals(path, row.getmPath());
		assertEquals(pages, row.getmPageCount());
	}

	/** Waits for a password dialog (made on the converter's thread) other than the one before. */
	private AlertDialog passwordDialog(final AlertDialog before) throws Exception {
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// The prompt must be newly shown, differ from the previous one and contain the
			// password field.
			return d != before && d != null && d.isShowing() && d.findViewById(R.id.pdf_password) != null;
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(before, dialog);
		return dialog;
	}

	/**
	 * Types the password and confirms, on the dialog's own thread (through the dialog's handler: a
	 * View.post racing the window's attach on that thread can be lost).
	 */
	private static void answer(final AlertDialog dialog, final String password) {
		final EditText edit = (EditText) dialog.findViewById(R.id.pdf_password);
		// The dialog's private handler is read by reflection to reach the thread it was built on.
		Handler handler = ReflectionHelpers.getField(dialog, "mHandler");
		handler.post(() -> {
			edit.setText(password);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		});
	}

	private void pdf(String name, String password) throws Exception {
		PDDocument document = new PDDocument();
		document.addPage(new PDPage());
		document.addPage(new PDPage());
		if (password != null) {
			// The user password gates opening the PDF; the owner password and default permissions
			// complete the policy.
			StandardProtectionPolicy policy = new StandardProtectionPolicy("owner", password, new AccessPermission());
			document.protect(policy);
		}
		document.save(new File(tmp.getRoot(), name));
		document.close();
	}

	private static void image(File file, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		// The extension picks PNG or JPEG at quality 100; each image is a solid 40 by 30 fill.
		bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		// A 30 s real-time deadline; each try runs the main looper without moving the clock.
		long end = System.currentTimeMillis() + 30000;
		while (!done.call() && System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(20);
		}
		assertTrue(done.call());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
