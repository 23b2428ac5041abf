/*
 * Robolectric tests for the local course browser, checked through the real disk, the
 * LocalCourseDao rows and the titles the screen's adapter builds. setUp wipes the course root and
 * seeds one root course, one folder holding a course, and one row whose directory does not exist.
 * Each test then calls open to build a fresh RootActivity and reach the fragment, acts through its
 * buttons and dialogs, and calls idle before asserting so that posted work has run. The helpers
 * read titles from the adapter, not from the laid-out screen, so rows off screen are counted too.
 */
package com.torvibex.app.wawaschool.course.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lqwawa.apps.weike.R;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.db.LocalCourseDao;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The course browser as the app's side menu opens it: menu 7 (local resources, type 0) and
 * menu 8 (made courses, type 1).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalCourseFragmentTest {
	/**
	 * Child paths are formed by plain concatenation, e.g. ROOT + "FolderA/C2", and the asserts on
	 * ROOT's directory listing rely on these children landing inside it.
	 */
	private static final String ROOT = CourseFileUtils.COURSE_FOLDER;
	private static final String MERGE = CourseFileUtils.MERGE_FOLDER;

	/**
	 * Built fresh in every setUp on the application context; the tests query it directly to check
	 * rows independently of the UI.
	 */
	private LocalCourseDao dao;
	/**
	 * Replaced on every open call, so after a second open the older activity is no longer
	 * consulted.
	 */
	private RootActivity activity;
	/**
	 * The content view of the fragment in root_content, looked up again by each open; every button
	 * and list lookup goes through it.
	 */
	private View root;

	/**
	 * Deleting ROOT_FOLDER first leaves the disk empty, so the counts asserted later, such as two
	 * entries in ROOT, only cover what this method creates.
	 */
	@Before
	public void setUp() {
		CourseFileUtils.deleteFile(CourseFileUtils.ROOT_FOLDER);
		dao = new LocalCourseDao(RuntimeEnvironment.getApplication());
		// FolderA holds C2; C1 lies in the root; a stale row points at nothing.
		course(ROOT + "C1", 0);
		// Created before C2, which mkdirs would also create, so that the folder gets its own row.
		folder(ROOT + "FolderA", 0);
		course(ROOT + "FolderA/C2", 0);
		// The parent comes from File.getPath, so it has no trailing separator, like the parents
		// that course computes with getParent; no directory is made, so this row points at nothing
		// on disk.
		dao.addOrUpdateLocalCourseDTO(info(ROOT + "Gone", new File(ROOT).getPath(), 0).toLocalCourseDTO());
	}

	/**
	 * Opening the list also drops the row for Gone, which proves rows without files are removed,
	 * not just hidden; folders are listed ahead of courses.
	 */
	@Test
	public void listsFoldersAndCoursesAndOpensAFolder() throws Exception {
		open(0);
		assertEquals(list("FolderA", "C1"), titles());
		assertFalse(paths(dao.getLocalCoursesByType(0)).contains(ROOT + "Gone"));
		cell("FolderA").performClick();
		assertEquals(list("C2"), titles());
		// The folder_layout view is only measured after a layout pass, so idle must run before its
		// width is checked.
		idle();
		assertTrue(root.findViewById(R.id.folder_layout).getWidth() > 0);
		root.findViewById(R.id.folder_layout).performClick();
		assertEquals(list("FolderA", "C1"), titles());
	}

	@Test
	public void newFolderMakesFolderAndRow() throws Exception {
		open(0);
		newFolder("NewF");
		assertTrue(new File(ROOT + "NewF").isDirectory());
		assertEquals(1, dao.getLocalCoursesByFolder(0, ROOT + "NewF").size());
		assertEquals(list("FolderA", "NewF", "C1"), titles());
	}

	/**
	 * The empty name leaves no alert to assert; the later count of two entries in ROOT proves that
	 * neither the empty name nor the clash created anything.
	 */
	@Test
	public void emptyOrClashingNameIsRefused() throws Exception {
		open(0);
		newFolder("");
		newFolder("FolderA");
		assertEquals(activity.getString(R.string.folder_exist), alertMessage());
		assertEquals(2, new File(ROOT).list().length);
		assertEquals(list("FolderA", "C1"), titles());
		select("C1");
		root.findViewById(R.id.rename_btn).performClick();
		confirmName("FolderA");
		// Renaming a course onto a folder's name is refused with file_exist, formatted with the
		// clashing name, and the course stays on disk.
		assertEquals(activity.getString(R.string.file_exist, "FolderA"), alertMessage());
		assertTrue(new File(ROOT + "C1").exists());
	}

	@Test
	public void renameChangesFolderAndRows() throws Exception {
		open(0);
		select("FolderA");
		root.findViewById(R.id.rename_btn).performClick();
		confirmName("FolderB");
		assertFalse(new File(ROOT + "FolderA").exists());
		assertTrue(new File(ROOT + "FolderB/C2").isDirectory());
		assertTrue(paths(dao.getLocalCoursesByFolder(0, ROOT + "FolderB")).contains(ROOT + "FolderB/C2"));
		assertEquals(0, dao.getLocalCoursesByFolder(0, ROOT + "FolderA").size());
		assertEquals(list("FolderB", "C1"), titles());
	}

	/**
	 * File renaming fails when the target's parent is missing; the second open builds a new
	 * activity, so the final checks read the disk and rows again instead of the old screen's
	 * state.
	 */
	@Test
	public void renameTheDiskRefusesKeepsFolderAndRows() throws Exception {
		open(0);
		select("FolderA");
		root.findViewById(R.id.rename_btn).performClick();
		// There is no folder Sub, so the disk cannot rename FolderA to Sub/FolderB.
		confirmName("Sub/FolderB");
		assertTrue(new File(ROOT + "FolderA/C2").isDirectory());
		assertTrue(paths(dao.getLocalCoursesByFolder(0, ROOT + "FolderA")).contains(ROOT + "FolderA/C2"));
		open(0);
		assertEquals(list("FolderA", "C1"), titles());
		cell("FolderA").performClick();
		assertEquals(list("C2"), titles());
	}

	@Test
	public void moveIntoAFolderMovesCourseAndRow() throws Exception {
		open(0);
		select("C1");
		root.findViewById(R.id.move_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((ListView) dialog.findViewById(R.id.listview)).setItemChecked(1, true);
		dialog.findViewById(R.id.confirm_btn).performClick();
		idle();
		assertTrue(new File(ROOT + "FolderA/C1").isDirectory());
		assertTrue(paths(dao.getLocalCoursesByFolder(0, ROOT + "FolderA")).contains(ROOT + "FolderA/C1"));
		// Only FolderA remains at the root once C1 has moved into it.
		assertEquals(list("FolderA"), titles());
	}

	@Test
	public void deleteRemovesFilesAndRows() throws Exception {
		open(0);
		select("FolderA");
		// select already pressed edit_btn, so the second selection is a bare cell click that
		// extends the same selection.
		cell("C1").performClick();
		root.findViewById(R.id.delete_btn).performClick();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, new File(ROOT).list().length);
		// Covers the folder row, C2 inside it and C1; the stale Gone row is gone as well, so no
		// type-0 row remains.
		assertEquals(0, dao.getLocalCoursesByType(0).size());
		assertEquals(list(), titles());
	}

	/**
	 * The type-1 course under MERGE must appear only in list 1, and list 0 is unchanged by it.
	 */
	@Test
	public void menu8ListsMadeCoursesOnly() throws Exception {
		course(MERGE + "M1", 1);
		open(1);
		assertEquals(list("M1"), titles());
		open(0);
		assertEquals(list("FolderA", "C1"), titles());
	}

	/** Starts the app from its launcher intent and taps the side menu's item at position. */
	private void open(int position) {
		// Each call builds a new activity from the launcher intent, so the state on disk and in
		// the dao is read again from scratch.
		Context app = RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(RootActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
		ExpandableListView menu = (ExpandableListView) activity.findViewById(R.id.menu_list_view);
		// The clicked view, position and id are all taken from position; idle then runs the
		// fragment transaction the click posts.
		menu.performItemClick(menu.getChildAt(position), position, position);
		idle();
		// Fails with a NullPointerException if no fragment is in root_content after the click.
		root = activity.getSupportFragmentManager().findFragmentById(R.id.root_content).getView();
	}

	private void course(String path, int type) {
		// mkdirs also creates missing parents, e.g. FolderA when seeding FolderA/C2.
		new File(path).mkdirs();
		String parent = new File(path).getParent();
		// Type 0 uses the shared info values; any other type goes through the seven-argument
		// constructor.
		LocalCourseInfo ci = type == 0 ? info(path, parent, 0)
				: new LocalCourseInfo(path, parent, 1000L, 1L, 1, null, null);
		dao.addOrUpdateLocalCourseDTO(ci.toLocalCourseDTO());
	}

	private void folder(String path, int type) {
		new File(path).mkdirs();
		// A folder row is stored with a null path and the folder's own path as parent, the shape
		// newFolderMakesFolderAndRow finds with getLocalCoursesByFolder.
		dao.addOrUpdateLocalCourseDTO(info(null, path, type).toLocalCourseDTO());
	}

	private static LocalCourseInfo info(String path, String parent, int type) {
		return new LocalCourseInfo(path, parent, 0, 1, 1L, type);
	}

	private static List<String> paths(List<LocalCourseDTO> dtos) {
		List<String> ps = new ArrayList<String>();
		for (LocalCourseDTO dto : dtos) {
			// Keeps the dao's order; the tests only use the result with contains.
			ps.add(dto.getmPath());
		}
		return ps;
	}

	private void newFolder(String name) {
		root.findViewById(R.id.folder_btn).performClick();
		confirmName(name);
	}

	/**
	 * Assumes the newest dialog is the name dialog just opened; idle lets the alerts and the
	 * refreshed list appear before the caller asserts.
	 */
	private void confirmName(String name) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.name_edit)).setText(name);
		dialog.findViewById(R.id.confirm_btn).performClick();
		idle();
	}

	private String alertMessage() {
		// Reads the newest AlertDialog, so it must follow the action that raised the alert.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private void select(String title) {
		// Presses edit_btn on every call, so further selections in the same edit session click
		// cells directly.
		root.findViewById(R.id.edit_btn).performClick();
		cell(title).performClick();
	}

	private View cell(String title) {
		// A title that is not shown gives indexOf -1, and get then throws
		// IndexOutOfBoundsException instead of returning null.
		return items().get(titles().indexOf(title));
	}

	private List<String> titles() {
		List<String> ts = new ArrayList<String>();
		for (View item : items()) {
			ts.add(titleOf(item));
		}
		return ts;
	}

	/** The rows or cells the adapter builds, placeholders (no title) left out. */
	private List<View> items() {
		View grid = root.findViewById(R.id.gridView);
		// Whichever of the grid and the list is visible is read, so the helpers work in both
		// display modes.
		AbsListView view = (AbsListView) (grid.getVisibility() == View.VISIBLE ? grid
				: root.findViewById(R.id.listView));
		ListAdapter adapter = view.getAdapter();
		List<View> items = new ArrayList<View>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A new view is built for every position, with no view to recycle, so the result does
			// not depend on what is scrolled into view.
			View item = adapter.getView(i, null, view);
			if (titleOf(item) != null) {
				items.add(item);
			}
		}
		return items;
	}

	private static String titleOf(View item) {
		// The first of the three ids that has non-empty text wins; a view with none of them yields
		// null and is treated as a placeholder.
		for (int id : new int[] { R.id.item_title, R.id.name_txt, R.id.name }) {
			TextView tv = (TextView) item.findViewById(id);
			if (tv != null && tv.getText().length() > 0) {
				return tv.getText().toString();
			}
		}
		return null;
	}

	private static List<String> list(String... items) {
		// Compared with titles() through List.equals, which matches element by element across list
		// types; with no arguments it gives the empty list.
		return java.util.Arrays.asList(items);
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, so clicks, dialogs and adapter updates finish
		// before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
