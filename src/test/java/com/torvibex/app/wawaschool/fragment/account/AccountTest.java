/*
 * Exercises login, password change, profile editing, child binding, avatar upload and logout from
 * the app's launch, against a StubServer loaded from a seed file with the Account endpoints. setUp
 * launches RootActivity; logIn drives an AccountActivity built from the intent the root started,
 * or from a new one when none is pending. Further screens open in the root's content through the
 * side bar header. Tests check toasts, the header's user name, MyApplication's user and the
 * server's state, polling with waitFor because requests finish off the main thread.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Netroid;
import com.torvibex.app.wawaschool.AccountActivity;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.fragment.MainNavFragment;
import com.lqwawa.apps.weike.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Account;
import stubserver.Push;
import stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens from the app's start, against the stand-in server with the seed accounts
 * (lilei / lilei123 is Li Lei, whose child Han Mei has applied to be bound to him).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * The application context is also cast to MyApplication to read and clear the signed-in user.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private StubServer server;
	/**
	 * The controller is kept so tests can call resume() to make the root reread the user after a
	 * login in another activity.
	 */
	private ActivityController<RootActivity> root;

	@Before
	public void setUp() throws Exception {
		// The seed file path is relative to the test's working directory.
		server = new StubServer(new File("stubs/server/seed.json"));
		Account.register(server);
		System.setProperty(Netroid.SERVER_PROPERTY, server.start());
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		root = Robolectric.buildActivity(RootActivity.class, launch).setup();
		idle();
	}

	@After
	public void tearDown() {
		System.clearProperty(Netroid.SERVER_PROPERTY);
		server.stop();
	}

	@Test
	public void loginAtStartShowsUserInSideBar() throws Exception {
		AccountActivity login = logIn("lilei", "lilei123");
		assertTrue(login.isFinishing());
		assertEquals(context.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
		// Resuming the root is what refreshes the side bar header with the new user.
		root.resume();
		assertEquals("Li Lei", nav().getUserNameView().getText().toString());
		assertEquals("Lakeside Primary School", MyApplication.getSchoolList(context).get(0).getSchoolName());
	}

	@Test
	public void loginFromSideBarHeaderShowsUserAndLeavesLoginScreen() throws Exception {
		// While logged out, the header avatar opens the login form inside the root's content.
		nav().getUserAvatarView().performClick();
		idle();
		text(R.id.login_user_name, "hanmei");
		text(R.id.login_password, "hanmei123");
		// Cleared so waitForToast cannot match a toast from before this click.
		ShadowToast.reset();
		click(R.id.login_btn);
		waitForToast(R.string.login_success);
		assertEquals("Han Mei", nav().getUserNameView().getText().toString());
		assertFalse(root.get().getSupportFragmentManager().findFragmentById(R.id.root_content) instanceof LoginFragment);
	}

	@Test
	public void wrongPasswordShowsServerError() throws Exception {
		AccountActivity login = logIn("lilei", "wrong");
		// The server's error message is shown as the toast text.
		assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(((MyApplication) context).getUserInfo());
	}

	@Test
	public void changedPasswordLogsInAndOldOneIsRefused() throws Exception {
		loggedInAccount();
		click(R.id.userinfo_modify_password);
		text(R.id.modify_old_password, "lilei123");
		text(R.id.modify_new_password, "newpass");
		ShadowToast.reset();
		click(R.id.toolbar_top_commit_btn);
		waitForToast(R.string.modify_password_success);
		assertTrue(root.get().getSupportFragmentManager().findFragmentById(R.id.root_content) instanceof UserInfoFragment);

		((MyApplication) context).setUserInfo(null);
		assertFalse(logIn("lilei", "lilei123").isFinishing());
		assertTrue(logIn("lilei", "newpass").isFinishing());
	}

	@Test
	public void basicInfoEditReachesServerAndShows() throws Exception {
		loggedInAccount();
		click(R.id.userinfo_basic_info);
		final ListView list = (ListView) root.get().findViewById(R.id.basic_info_list);
		// The first row edits the real name, as the server and header checks below confirm.
		list.performItemClick(list.getChildAt(0), 0, 0);
		text(R.id.basic_info_edit_text, "Li Lei Senior");
		click(R.id.toolbar_top_commit_btn);
		// The list is shown again once the edit is committed and the editor closes.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getVisibility() == View.VISIBLE;
			}
		});
		// One more pass lets the list rebind its rows with the new value.
		idle();
		assertEquals("Li Lei Senior", server.state().getJSONObject("users").getJSONObject("lilei").getString("RealName"));
		assertEquals("Li Lei Senior", ((TextView) list.getChildAt(0).findViewById(R.id.basic_info_info_txt)).getText().toString());
		assertEquals("Li Lei Senior", nav().getUserNameView().getText().toString());
	}

	@Test
	public void approvedChildIsListedAsBound() throws Exception {
		loggedInAccount();
		click(R.id.userinfo_role_bind);
		final ListView relations = (ListView) root.get().findViewById(R.id.parent_info_list);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return relations.getVisibility() == View.VISIBLE && relations.getChildCount() == 1;
			}
		});
		View row = relations.getChildAt(0);
		assertEquals("Han Mei", ((TextView) row.findViewById(R.id.parent_info_name_txt)).getText().toString());
		assertEquals(context.getString(R.string.apply), ((TextView) row.findViewById(R.id.parent_bindstate_txt)).getText().toString());

		// Approving the application turns the row to bound and the server's relation State to 1.
		row.findViewById(R.id.parent_info_ok_btn).performClick();
		final TextView state = (TextView) row.findViewById(R.id.parent_info_state_txt);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return state.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("Bound", state.getText().toString());
		assertEquals(1, server.state().getJSONArray("relations").getJSONObject(0).getIntValue("State"));
	}

	@Test
	public void pickedAvatarIsUploadedAndKept() throws Exception {
		loggedInAccount();
		// Writes a 400 by 300 PNG into the cache folder to serve as the picked image.
		File picture = new File(context.getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		click(R.id.userinfo_icon);
		// The picker intent is recorded instead of launched; receiveResult feeds the picked file
		// back as its result.
		Intent pick = shadowOf(root.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(root.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		final JSONObject user = server.state().getJSONObject("users").getJSONObject("lilei");
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A non-empty header picture on the application's user marks the upload as done.
				return ((MyApplication) context).getUserInfo().getHeaderPic().length() > 0;
			}
		});
		// The server stores the picture under a name starting with the member id m1.
		assertTrue(user.getString("HeaderPic").startsWith("UploadFiles/HeadPic/m1_"));
		assertEquals(user.getString("HeaderPic"), ((MyApplication) context).getUserInfo().getHeaderPic());
		assertFalse(new File(CourseFileUtils.ROOT_FOLDER + "zoom_icon.jpg").exists());
	}

	@Test
	public void logoutUnbindsPushUserAndSideHeaderSaysNotLoggedIn() throws Exception {
		// Registered before login so the push token binding made after login reaches these
		// endpoints.
		Push.register(server);
		loggedInAccount();
		final String token = ((MyApplication) context).getToken();
		// Waits until the push users map binds this device's token to m1.
		waitFor(() -> server.state().getJSONObject(Push.USERS) != null
				&& "m1".equals(server.state().getJSONObject(Push.USERS).getString(token)));
		click(R.id.userinfo_logout);
		// Logging out must remove that token from the push users map.
		waitFor(() -> !server.state().getJSONObject(Push.USERS).containsKey(token));
		assertNull(((MyApplication) context).getUserInfo());
		assertEquals(context.getString(R.string.not_login), nav().getUserNameView().getText().toString());
		assertFalse(root.get().getSupportFragmentManager().findFragmentById(R.id.root_content) instanceof UserInfoFragment);
	}

	/** Logs in on the login screen that the start opened, as a user would. */
	private AccountActivity logIn(String name, String password) throws Exception {
		// getNextStartedActivity removes the intent, so a second call in the same test finds none
		// and falls back to a new intent.
		Intent intent = shadowOf(root.get()).getNextStartedActivity();
		if (intent == null) {
			intent = new Intent(context, AccountActivity.class);
		}
		assertEquals(AccountActivity.class.getName(), intent.getComponent().getClassName());
		final AccountActivity login = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.login_user_name)).setText(name);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		// Reset so the toast count below reflects only this click.
		ShadowToast.reset();
		login.findViewById(R.id.login_btn).performClick();
		// Any toast, success or error, ends the wait; callers then check which it was.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.shownToastCount() > 0;
			}
		});
		return login;
	}

	/** Logs in at the start, then opens the account from the side bar's user header. */
	private void loggedInAccount() throws Exception {
		logIn("lilei", "lilei123");
		// Resume refreshes the header so the avatar opens the account screen rather than the login
		// form.
		root.resume();
		nav().getUserAvatarView().performClick();
		idle();
		final TextView name = (TextView) root.get().findViewById(R.id.userinfo_name);
		// A non-null QR code on the user marks the account details as loaded from the server.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((MyApplication) context).getUserInfo().getQRCode() != null;
			}
		});
		assertEquals("Li Lei", name.getText().toString());
	}

	private MainNavFragment nav() {
		// The side bar fragment is looked up by tag on each call, so it reflects the current
		// fragment instance.
		return (MainNavFragment) root.get().getSupportFragmentManager().findFragmentByTag(MainNavFragment.TAG);
	}

	private void click(int id) {
		root.get().findViewById(id).performClick();
		idle();
	}

	private void text(int id, String text) {
		((EditText) root.get().findViewById(id)).setText(text);
	}

	/**
	 * Compares the latest toast with the string resource, so an earlier, different toast does not
	 * end the wait.
	 */
	private void waitForToast(final int resId) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return context.getString(resId).equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * Checks before sleeping, so a condition already true returns at once; waits 10 ms between
	 * checks, fails with "timed out" after 30 seconds, and idles once more after success so work
	 * posted by the last step is applied.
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

	/** Runs what is due on the main thread, and the next frame (layout of changed views). */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}
}
