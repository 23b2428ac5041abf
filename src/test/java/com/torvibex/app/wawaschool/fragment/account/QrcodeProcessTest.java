/*
 * Drives the side bar's scan flow end to end under Robolectric. Each test encodes a text as a QR
 * image and hands its path to the capture screen through a system property. The capture result is
 * then relayed back to the root activity. The test waits for the looked-up name or a toast, and
 * finally reads what the server recorded. setUp seeds the server, registers the QR and
 * subscription endpoints, points the network layer at it and logs in member m1 before the activity
 * starts, so every request made here reaches that server as m1. tearDown clears both properties so
 * no later test sees this server's address or an old image.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Netroid;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.subscription.SubscriptionMessageListFragment;
import com.lqwawa.apps.weike.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.Contacts;
import stubserver.Qr;
import stubserver.StubServer;
import stubserver.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scanning from the side bar against the stand-in server with the seed (Li Lei, m1, is logged
 * in; class c1 and Han Mei, m2, are known). The camera sees a QR image made here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrcodeProcessTest {

	/**
	 * The application is cast to MyApplication in setUp to install the logged-in user, so the test
	 * application must be of that class.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private StubServer server;
	private RootActivity activity;

	@Before
	public void setUp() throws Exception {
		// Each test builds a new server from the seed file, resolved against the working directory
		// the tests run in. The assertions read the same server state back after the app's
		// requests.
		server = new StubServer(new File("stubs/server/seed.json"));
		Qr.register(server);
		Subscribe.register(server);
		// start() returns the address the network layer reads from this property. It is set before
		// the activity is built, so requests made during launch already go to this server.
		System.setProperty(Netroid.SERVER_PROPERTY, server.start());
		UserInfo user = new UserInfo();
		user.setMemberId("m1");
		user.setRealName("Li Lei");
		user.setEmail("lilei@school.example");
		((MyApplication) context).setUserInfo(user);
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup() takes the activity through create, start and resume, so the side bar and its
		// scan button exist once this returns.
		activity = Robolectric.buildActivity(RootActivity.class, launch).setup().get();
		// Runs whatever launch posted to the main looper before a test starts clicking.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		System.clearProperty(Netroid.SERVER_PROPERTY);
		System.clearProperty(CaptureActivity.IMAGE_PROPERTY);
		server.stop();
	}

	/**
	 * Checks the condition first, so an already true condition returns at once. Otherwise it polls
	 * every 20 ms, idling the main looper so network callbacks posted there run, and fails once 30
	 * seconds have passed.
	 */
	private static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Shows the camera a QR code of text and taps the side bar's scan button. */
	private void scan(String text) throws Exception {
		// The matrix has the same 200 x 200 size as the bitmap, so each matrix cell maps to
		// exactly one pixel, black for set cells and white otherwise.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 200; x++) {
				image.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		// The capture screen reads its image from the file path in a property, so the code is
		// written as a lossless PNG; the quality argument does not affect PNG output.
		File file = File.createTempFile("qrcode", ".png");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		image.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Must be set before the click below, since the capture activity is built from the started
		// intent right after it.
		System.setProperty(CaptureActivity.IMAGE_PROPERTY, file.getPath());

		activity.findViewById(R.id.btn_qrcode).performClick();
		// The click must start an activity for a result with request code 9. That same intent then
		// builds the capture activity, so it gets whatever extras the side bar put in.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(9, started.requestCode);
		Activity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
		// Hands the capture activity's result code and intent back to the root activity as if the
		// capture screen had finished. The idle lets the result handler run and start the lookup.
		shadowOf(activity).receiveResult(started.intent, shadowOf(capture).getResultCode(),
				shadowOf(capture).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The name field is read on each poll by id, because it shows the given text only after the
	 * server's lookup answer arrives.
	 */
	private void waitForName(final String name) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return name.equals(((TextView) activity.findViewById(R.id.qrcode_name)).getText().toString());
			}
		});
	}

	/**
	 * Only the latest toast is compared, so an earlier matching toast that a later one replaced is
	 * not seen.
	 */
	private void waitForToast(final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * Waiting for the success toast confirms the server accepted the request before a test reads
	 * the server state.
	 */
	private void add() throws Exception {
		activity.findViewById(R.id.qrcode_add_btn).performClick();
		waitForToast(context.getString(R.string.apply_success));
	}

	@Test
	public void classCodeJoinsTheClassAsStudent() throws Exception {
		// A type 0 code with the seeded class id c1 opens the class join screen with the class
		// name.
		scan("id=c1&type=0");
		waitForName("Grade 1 Class 2");
		assertEquals("Join a class", ((TextView) activity.findViewById(R.id.toolbar_top_title)).getText().toString());
		activity.findViewById(R.id.qrcode_radio_btn_student).performClick();
		add();

		// The first class application must carry member m1, class c1, role 1 for the student
		// choice, and the member's real name as its validation message.
		JSONObject apply = server.state().getJSONArray(Qr.CLASS_APPLIES).getJSONObject(0);
		assertEquals("m1", apply.getString("MemberId"));
		assertEquals("c1", apply.getString("ClassId"));
		assertEquals(1, apply.getIntValue("Role"));
		assertEquals("Li Lei", apply.getString("ValidationMessage"));
		// Joining also appends a role to the user's entry in the server state. The last entry is
		// the newest, so this shows the join took effect and was not only requested.
		JSONArray roles = server.state().getJSONObject("users").getJSONObject("lilei").getJSONArray("RoleList");
		assertEquals("Student", roles.getJSONObject(roles.size() - 1).getString("Role"));
		// After a successful add, the processing fragment is gone from the fragment manager.
		assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(QrcodeProcessFragment.TAG));
	}

	@Test
	public void parentNeedsARelationFromThePopup() throws Exception {
		scan("id=c1&type=0");
		waitForName("Grade 1 Class 2");
		// Choosing the parent role also needs a child's name and a relation before the add is
		// accepted.
		activity.findViewById(R.id.qrcode_radio_btn_parent).performClick();
		((TextView) activity.findViewById(R.id.qrcode_class_verify_edittext)).setText("Han Mei");
		activity.findViewById(R.id.qrcode_add_btn).performClick();
		// With no relation picked, the add click is refused at once with a toast and no request is
		// sent, so no wait is needed.
		assertEquals(context.getString(R.string.pls_select_relation), ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.qrcode_class_verify_extra).performClick();
		android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		android.widget.ListView wheel = (android.widget.ListView) popup.getContentView().findViewById(R.id.relation_wheelview);
		// Picks position 1 in the relation list. The expected message shows it comes out as "Dad",
		// and that a parent's message names the child and the relation.
		wheel.performItemClick(null, 1, 1);
		popup.getContentView().findViewById(R.id.relation_confirm_btn).performClick();
		add();
		JSONObject apply = server.state().getJSONArray(Qr.CLASS_APPLIES).getJSONObject(0);
		// Role 2 marks a parent application, against 1 for a student in the first test.
		assertEquals(2, apply.getIntValue("Role"));
		assertEquals("Parent of Han Mei (Dad)", apply.getString("ValidationMessage"));
	}

	@Test
	public void parentPicksTheRelationAgainAfterSwitchingRoles() throws Exception {
		scan("id=c1&type=0");
		waitForName("Grade 1 Class 2");
		activity.findViewById(R.id.qrcode_radio_btn_parent).performClick();
		activity.findViewById(R.id.qrcode_class_verify_extra).performClick();
		android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) popup.getContentView().findViewById(R.id.relation_wheelview)).performItemClick(null, 1, 1);
		popup.getContentView().findViewById(R.id.relation_confirm_btn).performClick();
		// Switching to student and back to parent must drop the relation confirmed earlier, so the
		// add is refused again.
		activity.findViewById(R.id.qrcode_radio_btn_student).performClick();
		activity.findViewById(R.id.qrcode_radio_btn_parent).performClick();
		((TextView) activity.findViewById(R.id.qrcode_class_verify_edittext)).setText("Han Mei");
		activity.findViewById(R.id.qrcode_add_btn).performClick();
		assertEquals(context.getString(R.string.pls_select_relation), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void codeOfAnUnknownTypeOpensTheClassScreen() throws Exception {
		// A type 4 code still opens the class join screen, and the title is checked right after
		// the scan without waiting for any lookup.
		scan("id=c1&type=4");
		assertEquals("Join a class", ((TextView) activity.findViewById(R.id.toolbar_top_title)).getText().toString());
	}

	@Test
	public void memberCodeSendsAFriendRequest() throws Exception {
		// A type 2 code names a member, here the seeded member m2, and its add sends a friend
		// request.
		scan("id=m2&type=2");
		waitForName("Han Mei");
		add();
		JSONArray applies = server.state().getJSONArray(Contacts.FRIEND_APPLIES);
		assertEquals("m1", applies.getJSONObject(0).getString("MemberId"));
		assertEquals("m2", applies.getJSONObject(0).getString("NewFriendId"));
		assertEquals("I am Li Lei", applies.getJSONObject(0).getString("ValidationMessage"));
	}

	@Test
	public void schoolCodeSubscribesAndTheSchoolIsListedByName() throws Exception {
		// A type 3 code names a school. After subscribing, the subscription list fragment is added
		// to the root content and must load the school from the server.
		scan("id=s1&type=3");
		waitForName("Lakeside Primary School");
		add();
		SubscriptionMessageListFragment list = new SubscriptionMessageListFragment();
		activity.getSupportFragmentManager().beginTransaction().add(R.id.root_content, list).commit();
		shadowOf(Looper.getMainLooper()).idle();
		final ListView schools = (ListView) list.getView().findViewById(R.id.listview);
		// The list fills from a server answer after the fragment starts, so the test waits until
		// it holds exactly the one subscribed school.
		waitUntil(() -> schools.getAdapter().getCount() == 1);
		// Builds the first row straight from the adapter to read its title.
		View row = schools.getAdapter().getView(0, null, schools);
		assertEquals("Lakeside Primary School", ((TextView) row.findViewById(R.id.contacts_item_title)).getText().toString());
	}

	@Test
	public void unknownCodeShowsTheServersMessage() throws Exception {
		// An id missing from the seed gets an error answer, and its message text is shown
		// unchanged as a toast.
		scan("id=c9&type=0");
		waitForToast("This QR code is not known");
	}
}
