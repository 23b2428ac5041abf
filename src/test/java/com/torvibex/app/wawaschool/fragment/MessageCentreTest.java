/*
 * Exercises the message centre against a StubServer. setUp seeds 25 courses and 25 day reviews
 * from m1 to m2, two tasks and a notice to m2 and m3, registers the MessageCentre and CloudSpace
 * endpoints, starts the server and writes five pushed-message rows into the local PushMessageDao.
 * Each test enters either as a member set directly on the application or through the login screen,
 * chooses the message centre in the side menu, and then drives its categories: paging, deleting,
 * reading, replying and publishing. waitFor runs the main looper until server replies have landed.
 * Only the notice-reading test starts a push service and relay, which tearDown stops before the
 * server.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Netroid;
import com.calnolix.apps.resources.ViewIds;
import com.torvibex.app.wawaschool.AccountActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.PublishResourceActivity;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.chat.activity.HomeworkChatFragment;
import com.torvibex.app.wawaschool.db.DraftData;
import com.torvibex.app.wawaschool.db.PushMessageDao;
import com.torvibex.app.wawaschool.db.dto.MessageDTO;
import com.torvibex.app.wawaschool.detail.DetailsActivity;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.pushmessage.catagory.AssignmentMoreFragment;
import com.torvibex.app.wawaschool.pushmessage.catagory.CommentMainFragment;
import com.torvibex.app.wawaschool.pushmessage.catagory.CourseMainFragment;
import com.torvibex.app.wawaschool.pushmessage.catagory.NoticeMainFragment;
import com.torvibex.app.wawaschool.slide.SlideActivity;
import com.torvibex.app.wawaschool.slide.SlideActivityTest;
import com.calnolix.apps.base.textbox.Textbox;
import com.torvibex.app.wawaschool.views.MyViewPager;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.lqwawa.apps.weike.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ServiceController;
import org.a.a.a.a.a.b_2;
import com.example.androidpushdemo.service.OnlineService;

import stubserver.Account;
import stubserver.CloudSpace;
import stubserver.MessageCentre;
import stubserver.Publish;
import stubserver.Push;
import stubserver.PushRelay;
import stubserver.StubServer;

import java.io.File;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message centre (side menu item 0) against the stand-in server: teacher m1 has sent pupil m2
 * 25 courses, day reviews, homework and a notice to m2 and m3.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

	private final StubServer server = new StubServer();
	private RootActivity activity;
	/**
	 * Set only by the notice-reading test; null in the others.
	 */
	private PushRelay relay;
	/**
	 * Set only by the notice-reading test; tearDown uses it being null to skip the push teardown.
	 */
	private ServiceController<OnlineService> service;

	@Before
	public void setUp() throws Exception {
		JSONObject state = server.state();
		// Twenty-five of each give a first page of 20 and a second of 5, as the paging test
		// expects.
		for (int i = 1; i <= 25; i++) {
			add(state, MessageCentre.COURSES, "{CourseId:'c" + i + "',Title:'Course " + i + "',ResourceType:2,"
					+ "DateTime:'2014-05-01 10:00:00',SenderId:'m1',Receivers:['m2'],ReadBy:[]}");
			add(state, MessageCentre.DAY_REVIEWS, "{LQ_commentsId:'r" + i + "',Title:'Review " + i + "',"
					+ "Date:'2014-05-02 09:00:00',IsRead:'0',ResourceType:2,SenderId:'m1',MemberID:'m2'}");
		}
		// This task is listed under type 2 and the next under type 3, as the homework tests
		// assert.
		add(state, MessageCentre.TASKS, "{TaskSenderId:'t1',DocId:'d1',DocType:'3',Title:'Sums',SyncId:'g1',"
				+ "CreateDate:'2014-05-03 08:00:00',Receivers:['m2']}");
		add(state, MessageCentre.TASKS, "{TaskSenderId:'t2',DocId:'d2',DocType:'7',Title:'Essay',SenderName:'Mr Wang',"
				+ "Content:'Write about spring',Receivers:['m2']}");
		// Both receivers start unread, which shows as "Read 0, unread 2".
		add(state, MessageCentre.NOTICES, "{Id:'n1',Title:'Trip',CreateOn:'2014-05-04 12:00:00',SenderId:'m1',"
				+ "Resourceurl:'http://file.edu-service.example/UploadFiles/seed/Trip.zip',Receivers:[{MemberId:'m2',MemberName:'Mei',IsRead:0},"
				+ "{MemberId:'m3',MemberName:'Tao',IsRead:0}]}");
		MessageCentre.register(server);
		CloudSpace.register(server);
		System.setProperty(Netroid.SERVER_PROPERTY, server.start());
		// The pushed rows go into the local database, not the server.
		addPushedMessages();
	}

	/** The message centre's types 1, 2, 3, 4 and 11, newest last, with 1 to 5 new messages. */
	private static void addPushedMessages() {
		PushMessageDao dao = new PushMessageDao(RuntimeEnvironment.getApplication());
		int[] types = { 1, 2, 3, 4, 11 };
		for (int i = 0; i < types.length; i++) {
			MessageDTO dto = new MessageDTO();
			dto.setType(types[i]);
			dto.setTitle("Type " + types[i]);
			// Time 1000 * i makes type 11 the newest and type 1 the oldest, and i + 1 gives type
			// 11 a new count of 5 and type 1 a count of 1.
			dto.setTime(1000L * i);
			dto.setNewCount(i + 1);
			dto.setIsWawaTong(1);
			dao.addOrUpdatePushMessage(dto);
		}
	}

	@After
	public void tearDown() throws Exception {
		// The push service exists only when the notice-reading test created it, so the relay and
		// its property are torn down only then.
		if (service != null) {
			((b_2) ReflectionHelpers.getField(service.get(), "connection")).f();
			service.destroy();
			System.clearProperty(b_2.RELAY_PROPERTY);
			relay.stop();
		}
		System.clearProperty(Netroid.SERVER_PROPERTY);
		server.stop();
	}

	/**
	 * Creates the array under that key on first use, then appends. Lenient fastjson parsing
	 * accepts the single-quoted, unquoted-key text used here.
	 */
	private static void add(JSONObject state, String key, String json) {
		JSONArray list = state.getJSONArray(key);
		if (list == null) {
			list = new JSONArray();
			state.put(key, list);
		}
		list.add(JSON.parseObject(json));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Like ContactsTest's wait, but the deadline fails through assertTrue once about 30 s have
	 * passed.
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

	private static void waitForCount(final AbsListView list, final int count) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getCount() == count;
			}
		});
	}

	/** Starts the app as that member and chooses the message centre in the side menu. */
	private ListView openMessageCentre(String member) throws Exception {
		UserInfo user = new UserInfo();
		user.setMemberId(member);
		((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
		startApp();
		// Five rows, one for each pushed type written in setUp.
		return chooseMessageCentre(5);
	}

	private void startApp() {
		Context context = RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(RootActivity.class,
				context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
	}

	/** Chooses the message centre in the side menu and waits for its rows (message types). */
	private ListView chooseMessageCentre(int rows) throws Exception {
		ExpandableListView menu = (ExpandableListView) activity.findViewById(R.id.menu_list_view);
		// The message centre is the menu child at position 5.
		menu.performItemClick(menu.getChildAt(5), 5, menu.getItemIdAtPosition(5));
		idle();
		ListView list = (ListView) activity.findViewById(R.id.wawatong_list);
		waitForCount(list, rows);
		return list;
	}

	/** Starts the app and logs in as Mei (m2) on the login screen that the start opens. */
	private void logIn() throws Exception {
		// With no user set, starting the app opens AccountActivity. The test builds that screen
		// from the recorded intent and logs in as "mei", whom the server maps to m2.
		Account.register(server);
		server.state().put("users", JSON.parseObject("{mei: {MemberId: 'm2', Password: 'mei123'}}"));
		startApp();
		AccountActivity login = Robolectric.buildActivity(AccountActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.login_user_name)).setText("mei");
		((EditText) login.findViewById(R.id.login_password)).setText("mei123");
		login.findViewById(R.id.login_btn).performClick();
		// The login is complete once the login screen has finished itself.
		waitFor(login::isFinishing);
	}

	/**
	 * Scrolls the position into view and idles so it is laid out, then returns the live child at
	 * its offset from the first visible row. Clicks and later state changes therefore act on what
	 * the list shows.
	 */
	private View row(AbsListView list, int position) {
		list.setSelection(position);
		idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Opens the category of the message centre's row of that type; gives the screen shown. */
	private Fragment openCategory(ListView list, int type) {
		// Clicks every row whose type matches. With no match nothing is clicked, and whatever
		// fragment is already in root_content is returned.
		for (int i = 0; i < list.getCount(); i++) {
			if (((MessageDTO) list.getItemAtPosition(i)).getType() == type) {
				list.performItemClick(row(list, i), i, i);
			}
		}
		idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.root_content);
	}

	/** The list or grid of page index of a tabbed category. */
	private AbsListView page(Fragment main, int index, int id) {
		MyViewPager pager = find((ViewGroup) main.getView(), MyViewPager.class);
		FragmentManager fm = activity.getSupportFragmentManager();
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<index>", which is how
		// the page fragment is found.
		return (AbsListView) fm.findFragmentByTag("android:switcher:" + pager.getId() + ":" + index)
				.getView().findViewById(id);
	}

	/**
	 * Depth-first search that returns the first view of the type; a matching branch is searched
	 * twice, once to test it and once to return its result.
	 */
	private static <T> T find(ViewGroup group, Class<T> type) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof ViewGroup && find((ViewGroup) child, type) != null) {
				return find((ViewGroup) child, type);
			}
		}
		return null;
	}

	/**
	 * Drags from y 300 up to y 60 in two moves and releases, a pull of 240 px on the given view.
	 */
	private static void pullUp(View view) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 100, 180, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 100, 60, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 100, 60, 0));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsMessageTypesNewestFirstWithCountsAndDeletesOne() throws Exception {
		ListView list = openMessageCentre("m2");
		assertEquals("Type 11", text(row(list, 0), R.id.item_title));
		assertEquals("5", text(row(list, 0), R.id.item_tips));
		assertEquals("Type 1", text(row(list, 4), R.id.item_title));
		assertEquals("1", text(row(list, 4), R.id.item_tips));

		// A long press then confirm removes type 11 from the list; the DAO keeps its row and only
		// marks it deleted.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		waitForCount(list, 4);
		assertEquals("Type 4", text(row(list, 0), R.id.item_title));
		assertTrue(new PushMessageDao(activity).getPushedMessage(11).isDelete());
	}

	@Test
	public void eachOptionOpensItsCategoryWithTheServersItemsPageByPage() throws Exception {
		ListView list = openMessageCentre("m2");
		Fragment courses = openCategory(list, 11);
		assertTrue(courses instanceof CourseMainFragment);
		AbsListView grid = page(courses, 0, R.id.gridview);
		waitForCount(grid, 20);
		// Scrolls to the last loaded cell before pulling the grid's parent, which loads the
		// remaining 5.
		row(grid, 19);
		pullUp((View) grid.getParent());
		waitForCount(grid, 25);
		assertEquals("Course 25", text(row(grid, 24), R.id.item_title));

		activity.onBackPressed();
		idle();
		list = (ListView) activity.findViewById(R.id.wawatong_list);
		waitForCount(list, 5);
		Fragment comments = openCategory(list, 4);
		assertTrue(comments instanceof CommentMainFragment);
		AbsListView reviews = page(comments, 0, R.id.list_view);
		waitForCount(reviews, 20);
		// The next page loads as the list scrolls near its end (ListScrollListener).
		for (int position = 10; position < 20 && reviews.getCount() == 20; position++) {
			row(reviews, position);
		}
		waitForCount(reviews, 25);
		assertEquals("Review 25", text(row(reviews, 24), R.id.title));

		// Types 2 and 3 both open AssignmentMoreFragment. The type-3 row's title joins the task
		// title and sender name.
		for (int type = 2; type <= 3; type++) {
			activity.onBackPressed();
			idle();
			list = (ListView) activity.findViewById(R.id.wawatong_list);
			waitForCount(list, 5);
			assertTrue(openCategory(list, type) instanceof AssignmentMoreFragment);
			AbsListView tasks = (AbsListView) activity.findViewById(R.id.listview);
			waitForCount(tasks, 1);
			assertEquals(type == 2 ? "Sums" : "Essay Mr Wang", text(row(tasks, 0), R.id.item_title));
		}

		activity.onBackPressed();
		idle();
		list = (ListView) activity.findViewById(R.id.wawatong_list);
		waitForCount(list, 5);
		Fragment notices = openCategory(list, 1);
		assertTrue(notices instanceof NoticeMainFragment);
		AbsListView received = page(notices, 0, R.id.notice_grid_view);
		waitForCount(received, 1);
		assertEquals("Trip", text(row(received, 0), R.id.item_title));
		// m2 sent no notices, so the sent page stays empty.
		assertEquals(0, page(notices, 1, R.id.notice_grid_view).getCount());
	}

	@Test
	public void deletingASentCourseRemovesItFromServerAndList() throws Exception {
		Fragment courses = openCategory(openMessageCentre("m1"), 11);
		AbsListView sent = page(courses, 1, R.id.gridview);
		waitForCount(sent, 20);
		// As m1, the received page of courses is empty and the sent page holds the first 20.
		assertEquals(0, page(courses, 0, R.id.gridview).getCount());

		row(sent, 0).findViewById(R.id.cs_delete).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.cs_delete_course_query),
				text(dialog.findViewById(R.id.warning_content).getRootView(), R.id.warning_content));
		dialog.findViewById(R.id.confirm).performClick();
		// Deleting the first course leaves 19 rows and 24 entries on the server.
		waitForCount(sent, 19);
		assertEquals("Course 2", text(row(sent, 0), R.id.item_title));
		assertEquals(24, server.state().getJSONArray(MessageCentre.COURSES).size());
	}

	@Test
	public void readingAReceivedNoticeLowersItsUnreadCountForTheSenderAndTheMessageCentre() throws Exception {
		// A second unread notice whose resource cannot be loaded; opening it shows load_failed.
		add(server.state(), MessageCentre.NOTICES, "{Id:'n2',Title:'Lost',CreateOn:'2014-05-05 12:00:00',SenderId:'m1',"
				+ "Resourceurl:'http://files.example/notice/missing.chw',Receivers:[{MemberId:'m2',IsRead:0}]}");
		// Mei logs in, and the push service that the login starts syncs the message centre's counts.
		Push.register(server);
		server.state().put(Push.MESSAGES, JSON.parseObject("{m2: [{Id: 'p1', Type: 1, Title: 'Notices', NewCount: 5, IsWawaTong: 1}]}"));
		relay = new PushRelay();
		System.setProperty(b_2.RELAY_PROPERTY, relay.address());
		logIn();
		// Creates the service from the start intent the login recorded, and delivers one start
		// command.
		service = Robolectric.buildService(OnlineService.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
		// Waits until the push sync has written the type 1 row.
		waitFor(() -> new PushMessageDao(activity).getPushedMessage(1) != null);
		ListView messageCentre = chooseMessageCentre(1);
		// The badge shows 2, matching the two notices still unread for m2, rather than the
		// NewCount of 5 seeded on the server.
		assertEquals("2", text(row(messageCentre, 0), R.id.item_tips));
		AbsListView received = page(openCategory(messageCentre, 1), 0, R.id.notice_grid_view);
		waitForCount(received, 2);
		View trip = row(received, 0);
		assertEquals(View.VISIBLE, trip.findViewById(R.id.item_tips).getVisibility());
		assertEquals("Read 0, unread 2", text(trip, R.id.item_status));

		received.performItemClick(row(received, 1), 1, 1);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.getString(R.string.load_failed).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Opening the readable notice raises its read count and starts the page editor that shows
		// its content.
		received.performItemClick(trip, 0, 0);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "Read 1, unread 1".equals(text(row(received, 0), R.id.item_status));
			}
		});
		final SlideActivity courseware = Robolectric.buildActivity(SlideActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		// 50000 is the page view id, per startedEditor's note.
		waitFor(() -> courseware.findViewById(50000) != null);
		assertEquals("School trip on Friday",
				SlideActivityTest.child((ViewGroup) courseware.findViewById(50000), Textbox.class).getText());
		assertEquals(View.INVISIBLE, row(received, 0).findViewById(R.id.item_tips).getVisibility());
		JSONArray notices = server.state().getJSONArray(MessageCentre.NOTICES);
		// Only the first notice's receiver is marked read on the server.
		assertEquals(1, notices.getJSONObject(0).getJSONArray("Receivers").getJSONObject(0).getIntValue("IsRead"));
		assertEquals(0, notices.getJSONObject(1).getJSONArray("Receivers").getJSONObject(0).getIntValue("IsRead"));
		// The sync that the read started answers the one notice still unread, and the count stays.
		JSONObject pushed = server.state().getJSONObject(Push.MESSAGES).getJSONArray("m2").getJSONObject(0);
		waitFor(() -> pushed.getIntValue("NewCount") == 1);
		activity.onBackPressed();
		idle();
		ListView list = (ListView) activity.findViewById(R.id.wawatong_list);
		waitForCount(list, 1);
		assertEquals("1", text(row(list, 0), R.id.item_tips));

		// Switching to the sender and restarting shows the sender's view of the same notice.
		UserInfo sender = new UserInfo();
		sender.setMemberId("m1");
		((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(sender);
		startApp();
		AbsListView sent = page(openCategory(chooseMessageCentre(1), 1), 1, R.id.notice_grid_view);
		waitForCount(sent, 2);
		assertEquals("Read 1, unread 1", text(row(sent, 0), R.id.item_status));
		// Tapping the status opens the receiver list. m2, who read it, shows the indicator; m3
		// does not.
		row(sent, 0).findViewById(R.id.item_status).performClick();
		idle();
		final ListView receivers = (ListView) activity.findViewById(R.id.notice_receiver_list_view);
		waitForCount(receivers, 2);
		assertEquals("Read: 1, unread: 1", text(activity.getWindow().getDecorView(), R.id.notice_receiver_desc));
		assertEquals("Mei", text(row(receivers, 0), R.id.item_title));
		assertEquals(View.VISIBLE, row(receivers, 0).findViewById(R.id.item_indicator).getVisibility());
		assertEquals(View.INVISIBLE, row(receivers, 1).findViewById(R.id.item_indicator).getVisibility());
	}

	@Test
	public void aFailedLoadShowsTheNetworkError() throws Exception {
		// Replaces the received-notices endpoint with an HTTP 500 and a failure body, which gives
		// the network_error toast and an empty list.
		server.on("/api/mobile/JiaXiaoTong/Announ/Announ/SearchReceive", new StubServer.Endpoint() {
			@Override
			public String answer(StubServer.Call call) {
				call.setStatus(500);
				return StubServer.fail("database down");
			}
		});
		AbsListView received = page(openCategory(openMessageCentre("m2"), 1), 0, R.id.notice_grid_view);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(0, received.getCount());
	}

	/** Opens the homework category of that type (2 today's, 3 long-term) and waits for its task. */
	private AbsListView openTasks(ListView messageCentre, int type) throws Exception {
		openCategory(messageCentre, type);
		AbsListView tasks = (AbsListView) activity.findViewById(R.id.listview);
		waitForCount(tasks, 1);
		return tasks;
	}

	@Test
	public void longTermTaskOpensTheServersDetailPageOfIt() throws Exception {
		AbsListView tasks = openTasks(openMessageCentre("m2"), 3);
		tasks.performItemClick(row(tasks, 0), 0, 0);
		// The click starts an intent, which must resolve to an activity of the app.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertTrue(activity.getPackageManager().resolveActivity(intent, 0) != null);
		DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
		idle();
		String url = shadowOf((WebView) details.findViewById(R.id.file_webview)).getLastLoadedUrl();
		// Fetches the URL the WebView loaded; the "\\A" delimiter makes next() return the whole
		// stream.
		String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
		assertTrue(page, page.contains("<h1>Essay</h1><p>Mr Wang</p><p>Write about spring</p>"));
	}

	@Test
	public void readingATaskLowersItsTypesCountOnTheMessageCentre() throws Exception {
		AbsListView tasks = openTasks(openMessageCentre("m2"), 2);
		// The first open marks the task read, lowering type 2's count from 2 to 1.
		tasks.performItemClick(row(tasks, 0), 0, 0);
		// Read already: the count stays.
		tasks.performItemClick(row(tasks, 0), 0, 0);
		activity.onBackPressed();
		idle();
		ListView list = (ListView) activity.findViewById(R.id.wawatong_list);
		waitForCount(list, 5);
		// Type 2 is row 3 in newest-first order: 11, 4, 3, 2, 1.
		assertEquals("Type 2", text(row(list, 3), R.id.item_title));
		assertEquals("1", text(row(list, 3), R.id.item_tips));
	}

	@Test
	public void enterConversationMarksTheTaskReadAndShowsTheChatOverTheList() throws Exception {
		// Nobody is logged in: the start opens the login screen, whose login signs in to the chat.
		logIn();
		// The login restored the member's kept messages (none): they come again.
		addPushedMessages();
		AbsListView tasks = openTasks(chooseMessageCentre(5), 2);
		// The chat button opens HomeworkChatFragment. Its first LinearLayout holds the task title
		// and the word "homework", and the row's alarm becomes GONE.
		row(tasks, 0).findViewById(R.id.item_chat).performClick();
		idle();
		Fragment chat = activity.getSupportFragmentManager().findFragmentById(R.id.root_content);
		assertTrue(chat instanceof HomeworkChatFragment);
		ViewGroup chatView = find((ViewGroup) chat.getView(), LinearLayout.class);
		assertEquals("Sums", ((TextView) chatView.getChildAt(0)).getText().toString());
		assertEquals("homework", ((TextView) chatView.getChildAt(1)).getText().toString());
		assertEquals(View.GONE, row(tasks, 0).findViewById(R.id.item_alarm).getVisibility());

		// Back returns from the chat to the task list.
		activity.onBackPressed();
		idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.root_content)
				instanceof AssignmentMoreFragment);
	}

	/** The page editor that the screen started; showPage gives its page view the id 50000. */
	private SlideActivity startedEditor() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		SlideActivity editor = Robolectric.buildActivity(SlideActivity.class, intent).setup().get();
		// The page view must exist right after setup, with no waiting.
		assertTrue(editor.findViewById(50000) != null);
		return editor;
	}

	private static void pickDate(Dialog upload, int id, int day) {
		upload.findViewById(id).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months run from 0, so month 4 with day 5 is saved as a StartTime ending
		// in "-05-05".
		picker.updateDate(2014, 4, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void longTermHomeworkListUploadsADrawnPageAsTaskWithTitleDatesAndSchool() throws Exception {
		Publish.register(server);
		AssignmentMoreFragment tasks = (AssignmentMoreFragment) openCategory(openMessageCentre("m1"), 3);
		// No screen of the app picks the list's school: set it as its host would.
		tasks.setSchoolId("s1");
		activity.findViewById(R.id.right_btn).performClick();
		final SlideActivity editor = startedEditor();
		View page = editor.findViewById(50000);
		// Selects the curve tool, then a down, move and up at x 100, 150 and 200 draw one stroke.
		editor.findViewById(ViewIds.curve_btn).performClick();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			long time = SystemClock.uptimeMillis();
			page.dispatchTouchEvent(MotionEvent.obtain(time, time, actions[i], 100 + 50 * i, 200, 0));
		}

		editor.findViewById(ViewIds.save_btn).performClick();
		Dialog upload = ShadowDialog.getLatestDialog();
		((EditText) upload.findViewById(R.id.title_edit)).setText("Essay plan");
		// Confirming without a start date only shows a toast and leaves the dialog open.
		upload.findViewById(R.id.confirm_btn).performClick();
		assertEquals(editor.getString(R.string.pls_select_starttime), ShadowToast.getTextOfLatestToast());
		assertTrue(upload.isShowing());
		pickDate(upload, R.id.start_date, 5);
		pickDate(upload, R.id.end_date, 9);
		upload.findViewById(R.id.confirm_btn).performClick();
		waitFor(editor::isFinishing);
		assertEquals(editor.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());
		JSONObject task = server.state().getJSONArray(Publish.SAVED_TASKS).getJSONObject(0);
		assertEquals("Essay plan", task.getString("Title"));
		assertEquals("2014-05-05", task.getString("StartTime"));
		assertEquals("2014-05-09", task.getString("EndTime"));
		assertEquals("s1", task.getString("SchoolId"));
		// The saved task's content URL equals the URL recorded for the uploaded file.
		assertEquals(7, task.getIntValue("DocType"));
		assertEquals(server.state().getJSONArray(Publish.FILES).getJSONObject(0).getString("Url"),
				task.getJSONArray("DocContentList").getJSONObject(0).getString("CUrl"));
	}

	@Test
	public void commentListsCreateNewOpensAWhiteboardThatIsPublishedAfterSaving() throws Exception {
		Fragment comments = openCategory(openMessageCentre("m1"), 4);
		// The new and whiteboard buttons sit in the grandparent of the comments list.
		View list = (View) page(comments, 0, R.id.list_view).getParent().getParent();
		list.findViewById(R.id.new_btn).performClick();
		list.findViewById(R.id.whiteboard_btn).performClick();
		final SlideActivity editor = startedEditor();
		editor.findViewById(ViewIds.save_btn).performClick();
		waitFor(editor::isFinishing);
		// Saving finishes the editor and starts PublishResourceActivity with a draft whose chw
		// file exists.
		Intent publish = shadowOf(editor).getNextStartedActivity();
		assertEquals(PublishResourceActivity.class.getName(), publish.getComponent().getClassName());
		DraftData draft = (DraftData) publish.getSerializableExtra("draftData");
		assertTrue(new File(draft.chw).exists());
	}
}
