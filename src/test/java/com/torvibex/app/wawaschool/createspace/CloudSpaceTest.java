/*
 * Robolectric tests for the cloud space list of RootActivity, against a StubServer with the
 * CloudSpace endpoints and 24 seeded entries. setUp seeds the entries, signs in m1, opens the menu
 * row at position 2 and waits until the grid holds entries. The tests then cover paging, search,
 * deletion, QR codes, opening courseware and videos, and the collect and share actions of the
 * screens those open. Every wait polls the main looper against a 30 second deadline, and pull is
 * public so WawaTvTest can reuse the same drag.
 */
package com.torvibex.app.wawaschool.createspace;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Netroid;
import com.calnolix.apps.aidl.CourseActionService;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.calnolix.apps.iemaker.base.PlaybackActivity;
import com.calnolix.apps.iemaker.base.PlaybackActivityTest;
import com.torvibex.app.wawaschool.slide.SlideActivity;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.QRCodeDialog;
import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;
import com.lqwawa.apps.weike.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.CloudSpace;
import stubserver.StubServer;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cloud space (side menu item 5) against the stand-in server: m1 has 23 entries, of which
 * every third is a video (the course the stand-in serves for the seed); another member's entry
 * must not show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudSpaceTest {

	/**
	 * A new server and state per test, so deletes and collects start from the same 24 entries.
	 */
	private final StubServer server = new StubServer();
	/**
	 * Counts calls to the list endpoint after anEmptySearchBoxSearchesNothing overrides it; no
	 * other test touches it.
	 */
	private final AtomicInteger listCalls = new AtomicInteger();
	private RootActivity activity;
	/**
	 * Set in setUp once the list has loaded, and used by every test and helper that reads rows.
	 */
	private GridView grid;

	@Before
	public void setUp() throws Exception {
		JSONArray entries = new JSONArray();
		// Ids run from e1 to e24, so grid position p shows entry e(p+1) while no entry is deleted.
		for (int i = 1; i <= 24; i++) {
			JSONObject entry = new JSONObject();
			entry.put("Id", "e" + i);
			// Multiples of 5 (5, 10, 15 and 20) are titled "Fractions", so a search for that word
			// matches four entries of m1.
			entry.put("Title", (i % 5 == 0 ? "Fractions " : "Lesson ") + i);
			entry.put("Type", 2);
			// Multiples of 3 get ResourceType 1, the videos; e3 at grid position 2 is the first of
			// them.
			entry.put("ResourceType", i % 3 == 0 ? 1 : 2);
			// MicroID is 100 + i, e.g. 102 for e2 and 103 for e3, the values the collect asserts
			// expect.
			entry.put("MicroID", String.valueOf(100 + i));
			// Video entries point at the same zip; every other entry points at its own .chw file,
			// of which only lesson2's is served, by the endpoint below.
			entry.put("Resourceurl", i % 3 == 0 ? "http://file.edu-service.example/UploadFiles/seed/Lesson.zip"
					: "http://files.coursehub.example/res/lesson" + i + ".chw");
			entry.put("ShareAddress", "http://www.coursehub.example/share/e" + i);
			entry.put("AuthorName", "Teacher Li");
			// The day is 1 + i % 9, which stays between 1 and 9, so the zero padding always gives
			// two digits.
			entry.put("DateTime", "2014-05-0" + (1 + i % 9) + " 10:20:30");
			// Only e24 belongs to another member, so m1 has 23 entries: one full page of 20, then
			// 3 more.
			entry.put("MemberId", i == 24 ? "m2" : "m1");
			entries.add(entry);
		}
		server.state().put(CloudSpace.ENTRIES, entries);
		CloudSpace.register(server);
		// Serves e2's courseware file, the one opened through grid position 1.
		server.on("/res/lesson2.chw", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				return "chw of lesson 2";
			}
		});
		System.setProperty(Netroid.SERVER_PROPERTY, server.start());

		UserInfo user = new UserInfo();
		user.setMemberId("m1");
		((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
		// The launcher intent makes the activity start as the app would from the home screen.
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		activity = Robolectric.buildActivity(RootActivity.class, launch).setup().get();
		ExpandableListView menu = (ExpandableListView) activity.findViewById(R.id.menu_list_view);
		// Position 2 opens the cloud space list; the wait below covers the request the fragment
		// sends when it appears.
		menu.performItemClick(menu.getChildAt(2), 2, menu.getItemIdAtPosition(2));
		idle();
		grid = (GridView) activity.findViewById(R.id.gridview);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return grid.getCount() > 0;
			}
		});
	}

	@After
	public void tearDown() {
		System.clearProperty(Netroid.SERVER_PROPERTY);
		server.stop();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// A fixed 30 second deadline; idle runs before every check so that callbacks already
		// delivered are seen.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The sleep gives the server and network threads time to answer before the next check.
			Thread.sleep(20);
		}
	}

	private String title(int position) {
		// Reads the adapter's item, not the row view, so the position does not need to be on
		// screen.
		return ((com.torvibex.app.wawaschool.pojo.CSEntry) grid.getItemAtPosition(position)).getTitle();
	}

	private View row(int position) {
		// Scrolling first makes sure the row is laid out; grid children are indexed from the first
		// visible position, so the offset is subtracted.
		grid.setSelection(position);
		idle();
		return grid.getChildAt(position - grid.getFirstVisiblePosition());
	}

	/** A drag from fromY to toY: upwards pulls up the next page, downwards refreshes. */
	public static void pull(PullToRefreshView view, float fromY, float toY) {
		// All four events share one down time and are 10 ms apart; x stays at 100, and the middle
		// move goes halfway so the view sees a gradual drag.
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void listsTheServersEntriesPageByPage() throws Exception {
		// The first page is 20 entries; position 18 is the nineteenth entry, Lesson 19.
		assertEquals(20, grid.getCount());
		assertEquals("Lesson 1", title(0));
		assertEquals("Lesson 19", title(18));

		// Scrolling to the last row puts the list at its end, where an upward drag asks for the
		// next page.
		row(19);
		pull((PullToRefreshView) activity.findViewById(R.id.pull_to_refresh), 300, 60);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return grid.getCount() > 20;
			}
		});
		// 23 is every entry of m1; e24 of m2 never shows.
		assertEquals(23, grid.getCount());
		assertEquals("Lesson 23", title(22));
	}

	@Test
	public void searchNarrowsTheListAndBackLeavesTheSearch() throws Exception {
		// Focusing the search box switches the list to search mode, which is empty until a search
		// runs.
		ClearEditText box = (ClearEditText) activity.findViewById(R.id.search_keyword);
		box.requestFocus();
		idle();
		assertEquals(0, grid.getCount());
		box.setText("Fractions");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return grid.getCount() > 0;
			}
		});
		// Fractions 5, 10, 15 and 20 match, so position 2 is Fractions 15.
		assertEquals(4, grid.getCount());
		assertEquals("Fractions 15", title(2));

		// Back leaves search mode but stays on the cloud space fragment, with the full first page
		// back and the box cleared.
		activity.onBackPressed();
		idle();
		assertEquals(20, grid.getCount());
		assertEquals("", box.getText().toString());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.root_content) instanceof CreateSpaceFragment);
	}

	@Test
	public void anEmptySearchBoxSearchesNothing() throws Exception {
		View searchButton = activity.findViewById(R.id.search_btn);
		searchButton.performClick();
		idle();
		// Search mode is entered with the button, and the list is empty before any keyword is
		// typed.
		assertEquals(0, grid.getCount());
		// From here on any list request is counted and answered with a failure, so the assert can
		// tell whether one was sent.
		server.on("/api/mobile/WorkSpace/CreateSpace/CreateSpace/GetCreateSpaceList", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				listCalls.incrementAndGet();
				return StubServer.fail("unexpected");
			}
		});
		searchButton.performClick();
		((ClearEditText) activity.findViewById(R.id.search_keyword)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The sleep leaves time for a request to reach the server if one was sent; zero calls
		// means an empty box sends none.
		Thread.sleep(200);
		idle();
		assertEquals(0, listCalls.get());
		assertEquals(0, grid.getCount());
	}

	@Test
	public void deleteAsksThenRemovesTheEntryFromServerAndList() throws Exception {
		// Row 0 is e1; its delete button shows a confirmation dialog before anything is sent.
		row(0).findViewById(R.id.cs_delete).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.cs_delete_album_query),
				((TextView) dialog.findViewById(R.id.warning_content)).getText().toString());
		dialog.findViewById(R.id.confirm).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// 20 minus the deleted row; the page is not refilled from the entries behind it.
				return grid.getCount() == 19;
			}
		});
		assertEquals("Lesson 2", title(0));
		assertEquals(activity.getString(R.string.cs_delete_success), ShadowToast.getTextOfLatestToast());
		for (Object entry : server.state().getJSONArray(CloudSpace.ENTRIES)) {
			assertFalse("e1".equals(((JSONObject) entry).getString("Id")));
		}
		// Only e1 left the server: 24 seeded entries become 23, and e24 of the other member is
		// untouched.
		assertEquals(23, server.state().getJSONArray(CloudSpace.ENTRIES).size());
	}

	@Test
	public void qrCodeDialogShowsTheEntrysCode() throws Exception {
		// Row 2 is e3, a video, whose code carries a play address built from its MicroID 103; for
		// courseware such as e1 at row 0 the code is the entry's ShareAddress.
		row(2).findViewById(R.id.cs_qrcode).performClick();
		idle();
		assertEquals("http://media.coursehub.example:8080/microcourse/play?vId=103", decodeLatestQrCode());
		row(0).findViewById(R.id.cs_qrcode).performClick();
		idle();
		assertEquals("http://www.coursehub.example/share/e1", decodeLatestQrCode());
	}

	private static String decodeLatestQrCode() throws Exception {
		// Decodes the newest dialog, which must be the QRCodeDialog just opened.
		QRCodeDialog dialog = (QRCodeDialog) ShadowDialog.getLatestDialog();
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.qrcode_image)).getDrawable()).getBitmap();
		// The NATIVE graphics mode gives the bitmap real pixels; they are copied as packed ARGB
		// ints, one per pixel in row order.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		// The binarizer turns the luminance data into black and white; decode throws if no QR code
		// is found.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}

	/** Taps the row's body; the screen it opens (the courseware after its download). */
	private Intent open(int position) throws Exception {
		// Courseware is downloaded before its screen starts, so the wait below can take as long as
		// the download.
		row(position).findViewById(R.id.cs_body).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		// Takes the intent off the shadow's queue, so each call returns a newly started screen.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Collect: the stand-in server holds the collect of that MicroID and the button shows it. */
	private void assertCollects(Activity screen, String microId) throws Exception {
		final View collect = screen.findViewById(R.id.collect_btn);
		assertEquals(View.VISIBLE, collect.getVisibility());
		// Waits for the button to be selected, which comes after the server's reply, and only then
		// reads the server state.
		collect.performClick();
		waitFor(() -> collect.isSelected());
		// The collect list starts empty in each test, so index 0 is the collect just made.
		JSONObject held = server.state().getJSONArray(CloudSpace.COLLECTS).getJSONObject(0);
		assertEquals(microId, held.getString("MicroID"));
		assertEquals("m1", held.getString("MemberId"));
	}

	/** Share and its first target (WeChat): the device's share sheet opens with the link. */
	private static void assertShares(Activity screen, String link) {
		screen.findViewById(R.id.share_btn).performClick();
		// The share button opens a popup window, not a dialog, so the target grid is found through
		// the latest popup.
		GridView targets = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.share_gridView);
		targets.performItemClick(null, 0, 0);
		// The started activity carries the share intent in EXTRA_INTENT, as a chooser does; the
		// text must end with the expected link.
		Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
	}

	@Test
	public void openingCoursewareDownloadsItIntoThePageEditor() throws Exception {
		// Position 1 is e2, whose .chw file is served by the endpoint registered in setUp.
		Intent started = open(1);
		assertEquals(SlideActivity.class.getName(), started.getComponent().getClassName());
		// The default true means the test fails if the extra is missing; the page editor must open
		// read-only.
		assertFalse(started.getBooleanExtra("editable", true));
		File file = new File(started.getStringExtra("filePath"));
		// The file's content matches the body the server returned, so the download was written to
		// disk unchanged.
		assertEquals("chw of lesson 2", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void theCoursewareViewerCollectsAndSharesIt() throws Exception {
		// The viewer is built from the intent open(1) returns; e2 has MicroID 102 and its own
		// share address.
		SlideActivity viewer = Robolectric.buildActivity(SlideActivity.class, open(1)).setup().get();
		assertCollects(viewer, "102");
		assertShares(viewer, "http://www.coursehub.example/share/e2");
	}

	@Test
	public void openingAVideoPlaysItFromTheServer() throws Exception {
		List<DataSource> tracks = new ArrayList<>();
		// Every data source the player opens is recorded; each reports a 1000 ms duration and no
		// preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			tracks.add(source);
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
		// Position 2 is e3, the first video, which opens PlaybackActivity instead of downloading
		// courseware.
		Intent started = open(2);
		assertEquals(PlaybackActivity.class.getName(), started.getComponent().getClassName());
		PlaybackActivity player = Robolectric.buildActivity(PlaybackActivity.class, started).setup().get();
		// Plays until the page width reaches 320, which the pageWidth helper reads, so the player
		// has opened its track by then.
		PlaybackActivityTest.playUntil(() -> PlaybackActivityTest.pageWidth(player) == 320);
		// The track streams from the course's folder on the server.
		String track = "/UploadFiles/seed/Lesson/Audio/track.m4a";
		// The first source opened is the track inside the course's folder on the file host, not a
		// downloaded copy.
		assertEquals(DataSource.toDataSource("http://file.edu-service.example" + track), tracks.get(0));
		HttpURLConnection served = (HttpURLConnection) new URL(System.getProperty(Netroid.SERVER_PROPERTY)
				+ track).openConnection();
		// The same track path is served by StubServer with status 200.
		assertEquals(200, served.getResponseCode());
	}

	@Test
	public void thePlayerCollectsThroughTheCourseServiceAndShares() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The service is bound by the package name plus ".course.action", limited to this app's
		// package.
		Intent bind = new Intent(app.getPackageName() + ".course.action").setPackage(app.getPackageName());
		IBinder binder = Robolectric.setupService(CourseActionService.class).onBind(bind);
		// Registers the binder with the shadow application, so the player's bindService gets the
		// service set up here.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, CourseActionService.class), binder);
		PlaybackActivity player = Robolectric.buildActivity(PlaybackActivity.class, open(2)).setup().get();
		idle();
		// Collecting from the player goes through the bound service and reaches the server with
		// e3's MicroID, 103.
		assertCollects(player, "103");
		assertShares(player, "vId=103");
	}
}
