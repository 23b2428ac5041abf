/*
 * Drives the merge screen end to end under Robolectric. setUp empties the course tree and writes
 * two made courses: A, with pages 30 and 24 wide, and B, with pages 40 and 36 wide. Each course is
 * also registered in the course DAO. Each test reaches the merge screen through the browser and
 * the intent it starts, adds courses through the picker or a hand-built result, then checks the
 * saved course_index.xml, the files on disk and the DAO rows. The helpers share the root and dao
 * fields. The wait helpers advance the main looper and sleep in turn, so delayed posts and worker
 * threads both make progress.
 */
package com.torvibex.app.wawaschool.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnolix.apps.iemaker.base.PlaybackActivity;
import com.calnolix.apps.iemaker.base.data.AudioFile;
import com.calnolix.apps.iemaker.base.data.CourseItem;
import com.calnolix.apps.iemaker.base.recorder.writer.CourseWriter;
import com.calnolix.apps.iemaker.base.widget.BaseTouchView;
import com.lqwawa.apps.weike.R;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.db.LocalCourseDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.FileDataSourceImpl;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.AACTrackImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The merge screen as the made-course browser (the app's side menu 8) opens it: courses picked,
 * merged, split, refused and edited. Each course has one 1024 ms AAC track (16 frames of 64 ms)
 * and a page image per page, whose width tells the pages apart.
 */
@RunWith(RobolectricTestRunner.class)
public class MergeActivityTest {
	/**
	 * Paths are built both as new File(MERGE, name) and as MERGE + name, and the picker check
	 * compares the second form as a string, so both forms must name the same folder.
	 */
	private static final String MERGE = CourseFileUtils.MERGE_FOLDER;

	/**
	 * Set by browse(), and merge() calls browse(). Results from the merge screen and the player's
	 * start are read from it, so it is only valid after one of those calls.
	 */
	private RootActivity root;
	/**
	 * Built before any course() call, since course() registers each course through it.
	 */
	private LocalCourseDao dao;

	@Before
	public void setUp() throws Exception {
		// Each test starts from an empty course tree, so row counts and name clashes see only what
		// this setUp and the test itself write.
		CourseFileUtils.deleteFile(CourseFileUtils.ROOT_FOLDER);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Every media source reports a 1024 ms duration. This matches the written track: 16 frames
		// of 64 ms is 1024 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1024, 0));
		dao = new LocalCourseDao(RuntimeEnvironment.getApplication());
		// A gets start times 0 and 500 for its two pages (i * 1000 / 2), and B does the same.
		course("A", 30, 24);
		course("B", 40, 36);
	}

	@Test
	public void mergesPickedCoursesInTheirOrderIntoACourseThatPlays() throws Exception {
		// After both picks the container holds A, B and then the add tile, which pick() keeps
		// clicking as the last child.
		MergeActivity merge = merge();
		pick(merge, "A");
		pick(merge, "B");
		// a long press on B drags it in front of A; back leaves the delete mode the press began
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Index 1 is B, because each pick inserts before the add tile.
		View b = merge.container.getChildAt(1);
		b.performLongClick();
		long t = SystemClock.uptimeMillis();
		View layer = merge.findViewById(R.id.draglayer);
		// The move lands at half B's width and 10 px down, which is over the first slot where A
		// sits; the up event drops B there.
		layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, b.getWidth() / 2, 10, 0));
		layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, b.getWidth() / 2, 10, 0));
		merge.onBackPressed();
		idle();
		// B now leads, so the merge sees B before A.
		assertEquals(b, merge.container.getChildAt(0));
		merge.findViewById(R.id.btn_merge).performClick();
		save("AB");
		// The screen finishes only after the merge's copy work ends, which can take several looper
		// turns.
		waitFor(() -> merge.isFinishing());

		File ab = new File(MERGE, "AB");
		String index = read(new File(ab, "course_index.xml"));
		// Expected order in the index: B's track and its 40 and 36 pages, then A's track and its
		// 30 and 24 pages, under the m-prefixed names the merge gives them.
		int[] at = { index.indexOf("m0-track.m4a"), index.indexOf("m0-p40.jpg"), index.indexOf("m1-p36.jpg"),
				index.indexOf("m1-track.m4a"), index.indexOf("m2-p30.jpg"), index.indexOf("m3-p24.jpg") };
		// Each entry must be found (indexOf gives -1 otherwise) and must sit before the next.
		// Because every earlier entry is at 0 or more, the last entry is also proved to be
		// present.
		for (int i = 1; i < at.length; i++) {
			assertTrue(index, at[i - 1] >= 0 && at[i - 1] < at[i]);
		}
		assertTrue(new File(ab, "Audio/m1-track.m4a").length() > 0);
		assertTrue(new File(ab, "Pdf/m3-p24.jpg").exists());
		// Three rows in the merge folder: A, B and the new AB.
		assertEquals(3, dao.getLocalCoursesByFolder(1, new File(MERGE).getPath()).size());

		// the browser reloads on the merge screen's result and opens AB from its row
		shadowOf(root).receiveResult(merge.getIntent(), Activity.RESULT_CANCELED, null);
		cell(root.findViewById(R.id.root_content), "AB").performClick();
		final Activity player = Robolectric.buildActivity(PlaybackActivity.class,
				shadowOf(root).getNextStartedActivityForResult().intent).setup().get();
		// Playback shows one page of each source course in merged order (B's 40, then A's 30) and
		// ends on A's 24-wide page.
		playUntil(() -> pageWidth(player) == 40);
		playUntil(() -> pageWidth(player) == 30);
		playUntil(() -> player.isFinishing());
		assertEquals(24, pageWidth(player));
	}

	@Test
	public void previewPlaysAndSeparateGivesOneSectionPerPage() throws Exception {
		// C has three pages, with start times 0, 333 and 666 (integer i * 1000 / 3).
		course("C", 40, 36, 30);
		MergeActivity merge = merge();
		add(merge, "C");
		merge.findViewById(R.id.play).performClick();
		// Preview has reached C's second page, which starts at 333 ms.
		playUntil(() -> pageWidth(merge) == 36);
		merge.findViewById(R.id.separate).performClick();
		// Four children: the three sections and the add tile.
		waitFor(() -> merge.container.getChildCount() == 4);

		// The parts are found as the siblings of the first section's course folder.
		File[] parts = new File(((MergeItemTag) merge.container.getChildAt(0).getTag()).courseInfo.mPath)
				.getParentFile().listFiles();
		assertEquals(3, parts.length);
		for (File part : parts) {
			String index = read(new File(part, "course_index.xml"));
			// split yields one more piece than there are occurrences, so a count of 1 means
			// exactly one section per part.
			assertEquals(index, 1, index.split("<section ").length - 1);
			// each page's third of the track: 5 or 6 of the 16 frames
			assertTrue(MovieCreator.build(new File(part, "Audio/track.m4a").getPath()).getTracks().get(0)
					.getSamples().size() <= 6);
		}
		// Each of the three parts has a DAO row in the parts' folder.
		assertEquals(3, dao.getLocalCoursesByFolder(1, parts[0].getParent()).size());

		// back asks whether to keep the parts; "no" deletes them
		merge.onBackPressed();
		// The negative button is the "no" that deletes the parts; idle lets the deletion and
		// finish run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(parts[0].getParentFile().exists());
		assertTrue(merge.isFinishing());
	}

	@Test
	public void nextAfterSeparatingAnItemBeforeAnotherGoesToTheItemAfterTheSections() throws Exception {
		course("C", 40, 36, 30);
		MergeActivity merge = merge();
		// The container now holds C, A and the add tile.
		add(merge, "C");
		add(merge, "A");
		// Selects C, so separate acts on it.
		merge.container.getChildAt(0).performClick();
		merge.findViewById(R.id.separate).performClick();
		// Five children: C's three sections, A and the add tile.
		waitFor(() -> merge.container.getChildCount() == 5);
		// After separating, the selection sits on the last section, at index 2.
		assertEquals(merge.container.getChildAt(2), merge.selectedItem);

		merge.findViewById(R.id.next).performClick();
		idle();
		// Next moves to A, the item after the sections, at index 3.
		assertEquals(merge.container.getChildAt(3), merge.selectedItem);
	}

	@Test
	public void theSaveDialogListsAFolderOfTwoCoursesOnce() throws Exception {
		// D and E share the subfolder Term.
		course("Term/D", 30);
		course("Term/E", 36);
		MergeActivity merge = merge();
		add(merge, "A");
		add(merge, "B");
		merge.findViewById(R.id.btn_merge).performClick();
		idle();
		Spinner folders = (Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.dest_spinner);
		// The count stays at 2 only when Term, which holds both D and E, is listed once.
		assertEquals(2, folders.getAdapter().getCount());
	}

	@Test
	public void mergeUnderAnExistingCourseNameIsRefused() throws Exception {
		MergeActivity merge = merge();
		add(merge, "A");
		// The index is read before the merge, so an overwrite of B would show as a changed file.
		String before = read(new File(MERGE, "B/course_index.xml"));
		merge.findViewById(R.id.btn_merge).performClick();
		save("B");
		// The refusal message is the file_exist string formatted with the clashing name.
		assertEquals(merge.getString(R.string.file_exist, "B"),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(merge.isFinishing());
		assertEquals(before, read(new File(MERGE, "B/course_index.xml")));
	}

	@Test
	public void editingACourseNameRewritesItsIndex() throws Exception {
		// The detail button inside A's browser cell opens the edit dialog.
		cell(browse(), "A").findViewById(R.id.item_detail).performClick();
		final Dialog dialog = ShadowDialog.getLatestDialog();
		final EditText name = (EditText) dialog.findViewById(R.id.name_edit);
		// The name field is filled after the dialog shows, so the test waits for it before typing
		// over it.
		waitFor(() -> "A".equals(name.getText().toString()));
		name.setText("Lesson A");
		((EditText) dialog.findViewById(R.id.dscp_edit)).setText("Two pages");
		dialog.findViewById(R.id.confirm_btn).performClick();
		waitFor(() -> !dialog.isShowing());
		String index = read(new File(MERGE, "A/course_index.xml"));
		assertTrue(index, index.contains("title=\"Lesson A\"") && index.contains("description=\"Two pages\""));
		// The page reference survives the rewrite, so only the title and description changed.
		assertTrue(index, index.contains("source=\"p24.jpg\""));
	}

	/** A made course of one track with a page of each width. */
	private void course(String name, int... widths) throws Exception {
		// Each course folder keeps page images in Pdf and its track in Audio.
		File dir = new File(MERGE, name);
		new File(dir, "Pdf").mkdirs();
		new File(dir, "Audio").mkdirs();
		track(new File(dir, "Audio/track.m4a"));
		ArrayList<CourseItem> items = new ArrayList<CourseItem>();
		for (int i = 0; i < widths.length; i++) {
			image(new File(dir, "Pdf/p" + widths[i] + ".jpg"), widths[i]);
			CourseItem item = new CourseItem();
			item.audioName = "track.m4a";
			// Pages split the first second evenly. For three widths the start times are 0, 333 and
			// 666.
			item.startTime = i * 1000 / widths.length;
			// Each item names its page by file name, the same name the image is written under.
			item.jsonData = "{\"sortid\":\"pdfpage\",\"pagename\":\"p" + widths[i] + ".jpg\",\"direction\":0}";
			items.add(item);
		}
		// The head image takes the first page's width.
		image(new File(dir, "head.jpg"), widths[0]);
		AudioFile track = new AudioFile();
		track.name = "track.m4a";
		// 1024 ms matches the 16 frames that track() writes.
		track.duration = 1024;
		ArrayList<AudioFile> tracks = new ArrayList<AudioFile>();
		tracks.add(track);
		new CourseWriter(RuntimeEnvironment.getApplication(), dir.getPath(), name, 320, 240)
				.save(name, items, tracks, 1024, null, null);
		// Registers the course with its parent folder, which getLocalCoursesByFolder queries.
		dao.addOrUpdateLocalCourseDTO(new LocalCourseInfo(dir.getPath(), dir.getParent(), 1024L, 1L, 1, null, null)
				.toLocalCourseDTO());
	}

	/** 16 AAC frames (ADTS, 16 kHz mono) in an MPEG-4 file, as the recorder writes a track. */
	private static void track(File file) throws Exception {
		// A temporary raw AAC file next to the target; it is deleted once the MP4 is written.
		File adts = new File(file.getPath() + ".aac");
		// Each frame is 20 bytes: a 7-byte header followed by 13 zero bytes.
		byte[] frame = new byte[20];
		int n = frame.length;
		// The frame length n (20) is packed into the fourth to sixth header bytes, so the parser
		// reads 20-byte frames.
		byte[] header = { (byte) 0xFF, (byte) 0xF1, (byte) 0x60, (byte) (0x40 | (n >> 11)),
				(byte) (n >> 3), (byte) ((n & 7) << 5 | 0x1F), (byte) 0xFC };
		System.arraycopy(header, 0, frame, 0, header.length);
		FileOutputStream out = new FileOutputStream(adts);
		for (int i = 0; i < 16; i++) {
			out.write(frame);
		}
		out.close();
		Movie movie = new Movie();
		// AACTrackImpl reads the stream frame by frame, and DefaultMp4Builder writes it as an MP4
		// container.
		movie.addTrack(new AACTrackImpl(new FileDataSourceImpl(adts)));
		out = new FileOutputStream(file);
		new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
		out.close();
		adts.delete();
	}

	private static void image(File file, int width) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		// Only the width differs between pages, and pageWidth() reads it back to tell which page
		// is showing.
		Bitmap.createBitmap(width, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	/** The made-course browser: the app from its launcher intent, side menu 8 tapped. */
	private View browse() {
		Context app = RuntimeEnvironment.getApplication();
		root = Robolectric.buildActivity(RootActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
		ExpandableListView menu = (ExpandableListView) root.findViewById(R.id.menu_list_view);
		// The menu row is clicked as both child 1 and position 1; idle lets the browser appear in
		// root_content.
		menu.performItemClick(menu.getChildAt(1), 1, 1);
		idle();
		return root.findViewById(R.id.root_content);
	}

	/** The merge screen the browser's merge button starts. */
	private MergeActivity merge() {
		browse().findViewById(R.id.merge_btn).performClick();
		// The merge screen is built with the browser's own started intent, so merge.getIntent()
		// can later be handed back to root as the result.
		Intent start = shadowOf(root).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(MergeActivity.class, start).setup().get();
	}

	/** Picks the course through the add tile and the course picker. */
	private void pick(MergeActivity merge, String name) throws Exception {
		LinearLayout container = merge.container;
		final int count = container.getChildCount();
		// The last child is the add tile.
		container.getChildAt(count - 1).performClick();
		Intent intent = shadowOf(merge).getNextStartedActivityForResult().intent;
		Activity picker = Robolectric.buildActivity(LocalCourseListActivity.class, intent).setup().get();
		idle();
		// The picker hides its top bar when started for picking.
		assertEquals(View.GONE, picker.findViewById(R.id.course_topbar).getVisibility());
		cell(picker.findViewById(R.id.root_content), name).performClick();
		assertTrue(picker.isFinishing());
		// The picker returns the course path as MERGE + name in the "path" extra.
		assertEquals(MERGE + name, shadowOf(picker).getResultIntent().getStringExtra("path"));
		// The picker's own result code and intent are forwarded to the merge screen.
		shadowOf(merge).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// The course is added off the main path, so the test waits for one more child.
		waitFor(() -> merge.container.getChildCount() == count + 1);
	}

	/** Hands the course to the merge screen as the picker returns it. */
	private void add(final MergeActivity merge, String name) throws Exception {
		final int count = merge.container.getChildCount();
		// The add tile is still clicked so that a started-for-result intent exists to answer.
		merge.container.getChildAt(count - 1).performClick();
		// Mimics the picker's result: the path, a 1024 ms duration and a lasttime of 1.
		Intent data = new Intent().putExtra("path", MERGE + name).putExtra("duration", 1024L).putExtra("lasttime", 1L);
		shadowOf(merge).receiveResult(shadowOf(merge).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
		waitFor(() -> merge.container.getChildCount() == count + 1);
	}

	private void save(String name) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.title_edit)).setText(name);
		// Idle before confirming lets text-change handling run first.
		idle();
		dialog.findViewById(R.id.confirm_btn).performClick();
		idle();
	}

	private static View cell(View root, String title) {
		View grid = root.findViewById(R.id.gridView);
		// Uses the grid when it is visible, otherwise the list view.
		AbsListView view = (AbsListView) (grid.getVisibility() == View.VISIBLE ? grid : root.findViewById(R.id.listView));
		ListAdapter adapter = view.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh from the adapter and matched on either item_title or name.
			// An AssertionError is thrown when no row has the title.
			View item = adapter.getView(i, null, view);
			for (int id : new int[] { R.id.item_title, R.id.name }) {
				TextView name = (TextView) item.findViewById(id);
				if (name != null && title.equals(name.getText().toString())) {
					return item;
				}
			}
		}
		throw new AssertionError("no " + title);
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private static int pageWidth(Activity activity) {
		Bitmap page = ((BaseTouchView) activity.findViewById(R.id.touch_view)).getImageBitmap();
		// Returns 0 when no bitmap is shown or it is recycled, so wait conditions keep polling
		// instead of throwing.
		return page == null || page.isRecycled() ? 0 : page.getWidth();
	}

	/** Waits with the main clock keeping pace, so delayed posts (the merge's copy checker) run. */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		// At most 1500 steps of 20 ms, which is 30 s of both main-looper clock and real time; the
		// final assert fails if the condition never came true.
		for (int i = 0; i < 1500 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertTrue(done.call());
	}

	/** Lets playback run: the clock moves 40 ms a step while the player's timer thread ticks. */
	private static void playUntil(Callable<Boolean> done) throws Exception {
		// At most 600 steps, which moves the clock 24 s and sleeps about 30 s; the 50 ms sleep
		// gives the timer thread slightly more real time than the clock advances.
		for (int i = 0; i < 600 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
			Thread.sleep(50);
		}
		assertTrue(done.call());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
