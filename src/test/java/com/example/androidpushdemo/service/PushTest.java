/*
 * Exercises push messages after a real login through the login screen. setUp starts a server with
 * account and push endpoints, seeded with one type-2 message for member m1, plus a UDP relay, and
 * publishes both addresses as system properties. logInAndStartService logs in, starts
 * OnlineService from the intent the login posts, and waits for the first sync and heartbeat.
 * waitFor polls with real sleeps and looper idles because server, relay and service answer
 * asynchronously. tearDown stops the service, relay and server and clears both properties, so no
 * test inherits another's connections.
 */
package com.example.androidpushdemo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Netroid;
import com.torvibex.app.wawaschool.AccountActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.common.CacheUtils;
import com.torvibex.app.wawaschool.db.PushMessageDao;
import com.torvibex.app.wawaschool.fragment.WawaTongFragment;
import com.lqwawa.apps.weike.R;

import org.a.a.a.a.a.b_2;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Account;
import stubserver.Push;
import stubserver.PushRelay;
import stubserver.StubServer;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages after logging in as lilei (member m1): the stand-in server answers register.ashx
 * and GetPushService (m1's messages: a homework message of type 2), the relay stand-in sends
 * message datagrams over UDP to the service's push connection.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Reads the pushed messages the app has stored, looked up by message type.
	 */
	private final PushMessageDao dao = new PushMessageDao(context);
	private StubServer server;
	private PushRelay relay;
	/**
	 * Set only once logInAndStartService runs, hence the null check in tearDown.
	 */
	private ServiceController<OnlineService> service;

	@Before
	public void setUp() throws Exception {
		// The seed file supplies the accounts that the login below signs in with.
		server = new StubServer(new File("stubs/server/seed.json"));
		Account.register(server);
		Push.register(server);
		// Push.MESSAGES is keyed by member id: m1 gets one homework message, type 2, id h1,
		// NewCount 1, which the first sync stores.
		server.state().put(Push.MESSAGES, JSON.parseObject("{m1: [{Id: 'h1', Type: 2, Title: 'Homework',"
				+ " SubTitle: 'Sums', CreateTime: '2014-05-03 08:00:00', NewCount: 1, IsWawaTong: 1}]}"));
		System.setProperty(Netroid.SERVER_PROPERTY, server.start());
		relay = new PushRelay();
		// The relay's address goes into the property whose name b_2 declares; tearDown clears it.
		System.setProperty(b_2.RELAY_PROPERTY, relay.address());
	}

	@After
	public void tearDown() throws Exception {
		if (service != null) {
			service.get().connection.f();
			service.destroy();
		}
		System.clearProperty(Netroid.SERVER_PROPERTY);
		System.clearProperty(b_2.RELAY_PROPERTY);
		relay.stop();
		server.stop();
	}

	@Test
	public void loginStartsServiceThatRegistersAndConnects() throws Exception {
		logInAndStartService();
		String token = ((MyApplication) context).getToken();
		// After the start that logInAndStartService consumed, a second service start is expected,
		// and it must carry the RESET command.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null;
			}
		});
		Intent reset = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("RESET", reset.getStringExtra("CMD"));
		// Registration is checked through the login token: the device table maps it to the push
		// app id, and the user table maps it to m1.
		assertEquals("YOUR_PUSH_APP_ID", server.state().getJSONObject(Push.DEVICES).getString(token));
		assertEquals("m1", server.state().getJSONObject(Push.USERS).getString(token));
		assertTrue(relay.heartbeats() > 0);
	}

	@Test
	public void relayedMessagesAreCountedNotifiedAndOpenTheMessageCentre() throws Exception {
		logInAndStartService();
		// Two messages of the same type 4 arrive one after the other.
		relay.send("{Id: 'c1', Type: 4, Title: 'New comment', SubTitle: 'Li Lei', NewCount: 1, IsWawaTong: 1}");
		relay.send("{Id: 'c2', Type: 4, Title: 'New comment', SubTitle: 'Han Mei', NewCount: 1, IsWawaTong: 1}");
		// Waiting for two acknowledgements shows the relay saw both datagrams answered before the
		// counts are read.
		waitForAcknowledgements(2);
		// Messages of one type add up (1 + 1 = 2), and the stored id is that of the latest one,
		// c2.
		assertEquals(2, dao.getPushedMessage(4).getNewCount());
		assertEquals("c2", dao.getPushedMessage(4).getId());

		// The notification id is the message type, so one notification per type shows the latest
		// title and subtitle.
		Notification notification = notification(4);
		assertEquals("New comment", shadowOf(notification).getContentTitle().toString());
		assertEquals("Han Mei", shadowOf(notification).getContentText().toString());
		assertEquals("push", notification.getChannelId());
		assertTrue(notification.contentIntent.isImmutable());
		// The intent a tap would send; building RootActivity from it must land on the message
		// centre fragment in root_content.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		RootActivity root = Robolectric.buildActivity(RootActivity.class, tap).setup().get();
		idle();
		assertTrue(root.getSupportFragmentManager().findFragmentById(R.id.root_content) instanceof WawaTongFragment);
	}

	@Test
	public void syncDropsStaleTypesAndTakesServerMessages() throws Exception {
		// Kept from the last run, restored at login: a comment (type 4) the server no longer has,
		// and an older homework message.
		CacheUtils.saveCache(context, "push_messagem1", "[{type: 4, id: 'c0', title: 'Old', newCount: 3,"
				+ " isWawaTong: 1}, {type: 2, id: 'h0', title: 'Homework', newCount: 0, isWawaTong: 1}]");
		logInAndStartService();
		// Type 4 is absent on the server, so the sync drops it even though the cache had it.
		assertNull(dao.getPushedMessage(4));
		// Type 2 takes the server's h1 with count 1 in place of the cached h0 with count 0.
		assertEquals("h1", dao.getPushedMessage(2).getId());
		assertEquals(1, dao.getPushedMessage(2).getNewCount());
		assertEquals("Homework", shadowOf(notification(2)).getContentTitle().toString());
	}

	@Test
	public void messageWhilePushIsDisabledIsDropped() throws Exception {
		logInAndStartService();
		// The application's pushEnabled field is switched off by reflection after login.
		ReflectionHelpers.setField(context, "pushEnabled", false);
		relay.send("{Id: 'c1', Type: 4, Title: 'New comment', NewCount: 1, IsWawaTong: 1}");
		// The acknowledgement shows the datagram was received, so the null checks below mean it
		// was dropped, not still pending.
		waitForAcknowledgements(1);
		assertNull(dao.getPushedMessage(4));
		assertNull(notification(4));
	}

	@Test
	public void typeDeletedInTheMessageCentreStaysGoneAfterTheNextSync() throws Exception {
		RootActivity root = logInAndStartService();
		ExpandableListView menu = (ExpandableListView) root.findViewById(R.id.menu_list_view);
		// Menu position 5 holds item type 0, the message centre, in the order RootActivityTest
		// checks.
		menu.performItemClick(menu.getChildAt(5), 5, menu.getItemIdAtPosition(5));
		idle();
		final ListView list = (ListView) root.findViewById(R.id.wawatong_list);
		// The single row is the type-2 message from the first sync.
		waitFor(() -> list.getCount() == 1);
		// A long press on that row and confirming the dialog delete type 2 in the message centre.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

		// A comment reaches the server meanwhile: the next sync brings it after the homework type.
		server.state().getJSONObject(Push.MESSAGES).getJSONArray("m1").add(
				JSON.parseObject("{Id: 'c1', Type: 4, Title: 'New comment', NewCount: 1, IsWawaTong: 1}"));
		// A second RESET start, with start id 2, makes the running service sync again.
		service.withIntent(new Intent(context, OnlineService.class).putExtra("CMD", "RESET")).startCommand(0, 2);
		// Type 4 appearing shows the new sync has finished; type 2 must still be marked deleted
		// afterwards.
		waitFor(() -> dao.getPushedMessage(4) != null);
		assertTrue(dao.getPushedMessage(2).isDelete());
	}

	/**
	 * Logs in on the login screen the start opens, starts the service the login asked for and
	 * waits for its first sync (m1's homework message is kept) and its first heartbeat.
	 */
	private RootActivity logInAndStartService() throws Exception {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		RootActivity root = Robolectric.buildActivity(RootActivity.class, launch).setup().get();
		// Not yet logged in, the launched root starts the login screen, which is built from that
		// intent.
		AccountActivity login = Robolectric.buildActivity(AccountActivity.class,
				shadowOf(root).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.login_user_name)).setText("lilei");
		((EditText) login.findViewById(R.id.login_password)).setText("lilei123");
		login.findViewById(R.id.login_btn).performClick();
		// The login posts a service start that is only picked up here, not run.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null;
			}
		});
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(OnlineService.class.getName(), started.getComponent().getClassName());
		// The service is created and started by hand with start id 1, from the intent the login
		// posted.
		service = Robolectric.buildService(OnlineService.class, started).create().startCommand(0, 1);
		// The h1 check reads the dao twice, because the message may still be null on the first
		// read.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "h1".equals(dao.getPushedMessage(2) == null ? null : dao.getPushedMessage(2).getId())
						&& relay.heartbeats() > 0;
			}
		});
		return root;
	}

	/**
	 * Notifications are looked up by id, and the ids are message types.
	 */
	private Notification notification(int id) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getNotification(id);
	}

	private void waitForAcknowledgements(final int count) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return relay.acknowledgements() >= count;
			}
		});
	}

	/**
	 * Gives up after 30 s of real time, sleeping 10 ms and idling 20 ms of looper time each pass.
	 * The last idle runs callbacks posted just as the condition turned true.
	 */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			idle();
		}
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}
}
