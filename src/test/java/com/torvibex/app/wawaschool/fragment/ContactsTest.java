/*
 * Exercises the contacts screens of RootActivity against a StubServer: setUp seeds the server
 * state with users, each member's personal contacts and friend applications, registers the
 * Contacts endpoints, points Netroid at the started server, sets m1 as the logged-in user and only
 * then launches the app from its launcher intent. Each test drives views directly and uses
 * waitUntil to run the main looper until replies from background requests have been applied.
 * tearDown clears the server property and stops the server, and the QR code test waits for its
 * last request to end first, so nothing crosses into the next test.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Netroid;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.pojo.PersonalContacts;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.subscription.SubscriptionQRCodeFragment;
import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;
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

import stubserver.Contacts;
import stubserver.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contacts (side menu item 1), the contacts picker, a school's contacts and a school advisory
 * against the stand-in server. Li Lei (m1) has three friends and two friend requests.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

	/**
	 * A new server per test, since JUnit creates a fresh instance of the class for every test
	 * method.
	 */
	private final StubServer server = new StubServer();
	private RootActivity activity;

	/**
	 * Reads the arguments as alternating key and value, so object("a", "1", "b", "2") gives
	 * {a:"1", b:"2"}; an odd count makes the last key read past the end and throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static JSONObject object(String... keysAndValues) {
		JSONObject object = new JSONObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			object.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return object;
	}

	private static JSONArray array(Object... items) {
		JSONArray array = new JSONArray();
		for (Object item : items) {
			array.add(item);
		}
		return array;
	}

	@Before
	public void setUp() throws Exception {
		// All seeding is written into the object server.state() returns, before the endpoints are
		// registered and the server is started.
		JSONObject state = server.state();
		state.put("users", object());
		state.getJSONObject("users").put("li", object("MemberId", "m1", "RealName", "Li Lei"));
		state.getJSONObject("users").put("han", object("MemberId", "m2", "RealName", "Han Meimei"));
		state.put(Contacts.PERSONAL_CONTACTS, object());
		// m1 has four contacts in this server order: m3, m2, m4, m5. The picker test relies on
		// that order.
		state.getJSONObject(Contacts.PERSONAL_CONTACTS).put("m1", array(
				object("MemberId", "m3", "NoteName", "Zhao Liu", "NickName", "zl"),
				object("MemberId", "m2", "NoteName", "韩梅梅", "NickName", "Meimei"),
				object("MemberId", "m4", "NoteName", "Lucy", "NickName", "lucy"),
				object("MemberId", "m5", "NoteName", "刘洋", "NickName", "ly")));
		state.getJSONObject(Contacts.PERSONAL_CONTACTS).put("m2", array(object("MemberId", "m1", "NoteName", "Li Lei")));
		// Two of the three applications name m1 as NewFriendId, which is why the menu badge and
		// the new-friends indicator both read "2".
		state.put(Contacts.FRIEND_APPLIES, array(object("MemberId", "m5", "NewFriendId", "m1"),
				object("MemberId", "m6", "NewFriendId", "m1"), object("MemberId", "m7", "NewFriendId", "m2")));
		Contacts.register(server);
		// The address must be in the property before the activity is built, so the screens' first
		// requests already go to this server.
		System.setProperty(Netroid.SERVER_PROPERTY, server.start());
		// The user is set before the activity starts; the login test in MessageCentreTest shows
		// that starting with no user opens the login screen instead.
		logIn("m1", "Li Lei");
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		activity = Robolectric.buildActivity(RootActivity.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		System.clearProperty(Netroid.SERVER_PROPERTY);
		server.stop();
	}

	private static void logIn(String memberId, String name) {
		UserInfo user = new UserInfo();
		user.setMemberId(memberId);
		user.setRealName(name);
		((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
	}

	/**
	 * Idles the main looper before each check so callbacks posted by network threads run, then
	 * sleeps 20 ms. Gives up with fail after about 30 s, and a condition that turns true late
	 * still passes because it is checked before the deadline.
	 */
	private static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
		}
	}

	private static void waitForRows(final ListView list, final int count) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits for an exact count, so a list that skips past the expected size times out
				// rather than passing.
				return list.getAdapter().getCount() == count;
			}
		});
	}

	/**
	 * Builds a fresh row from the adapter with no recycled view, so the row exists even when the
	 * list was never laid out or scrolled to it.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(text(row(list, i), R.id.contacts_item_title));
		}
		return titles;
	}

	private static void click(ListView list, int position) {
		// Passes the position as the item id as well.
		list.performItemClick(row(list, position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void show(Fragment fragment, Bundle args) {
		fragment.setArguments(args);
		// Added to the back stack so the fragment can later pop itself; the picker test checks
		// that through isAdded.
		activity.getSupportFragmentManager().beginTransaction().add(R.id.root_content, fragment)
				.addToBackStack(null).commit();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ListView showContactsFromMenu() throws Exception {
		ExpandableListView menu = (ExpandableListView) activity.findViewById(R.id.menu_list_view);
		// Clicks the menu child at position 4 with the adapter's own id, then waits for m1's four
		// contacts.
		menu.performItemClick(menu.getChildAt(4), 4, menu.getItemIdAtPosition(4));
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(R.id.contacts_list_view);
		waitForRows(list, 4);
		return list;
	}

	@Test
	public void menuOneListsContactsByLetterWithNewFriendsBadgeAndOpensDetails() throws Exception {
		ListView list = showContactsFromMenu();
		// Row 1 opens the "L" section and row 2 shares it, so only row 1 shows its catalog header
		// and row 2's is GONE.
		assertEquals(Arrays.asList("韩梅梅", "刘洋", "Lucy", "Zhao Liu"), titles(list));
		assertEquals("L", text(row(list, 1), R.id.contacts_item_catalog));
		assertEquals(View.GONE, row(list, 2).findViewById(R.id.contacts_item_catalog).getVisibility());

		final ExpandableListView menu = (ExpandableListView) activity.findViewById(R.id.menu_list_view);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The badge is filled by its own request and may appear after the list, so it gets
				// a separate wait.
				return menu.getChildAt(4).findViewById(R.id.item_tips1).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("2", text(menu.getChildAt(4), R.id.item_tips1));
		assertEquals("2", ((TextView) activity.findViewById(R.id.new_friends_indicator)).getText().toString());

		// Opening row 0 shows the details fragment, whose status field holds that contact's
		// NickName rather than its NoteName.
		click(list, 0);
		Fragment details = activity.getSupportFragmentManager().findFragmentByTag(PersonalContactsDetailsFragment.TAG);
		assertEquals("Meimei", text(details.getView(), R.id.contacts_item_status));
	}

	@Test
	public void searchNarrowsTheListNoMatchEmptiesItAndClearingBringsItBack() throws Exception {
		ListView list = showContactsFromMenu();
		ClearEditText searchBar = (ClearEditText) activity.findViewById(R.id.search_keyword);
		searchBar.setText("Lu");
		// The search runs on the IME search action, not on each text change.
		searchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitForRows(list, 1);
		assertEquals(Arrays.asList("Lucy"), titles(list));

		searchBar.setText("Nobody");
		searchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitForRows(list, 0);
		// An empty result shows a toast in addition to emptying the list.
		assertEquals(activity.getString(R.string.no_result_found), ShadowToast.getTextOfLatestToast());

		long now = SystemClock.uptimeMillis();
		// A touch released one pixel inside the field's right edge empties the field, and the full
		// list of four returns at once, with no wait needed.
		searchBar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, searchBar.getWidth() - 1, 1, 0));
		assertEquals("", searchBar.getText().toString());
		assertEquals(4, list.getAdapter().getCount());
	}

	/** Opens the picker the way the publish screens do, and receives its result. */
	public static class Opener extends BaseFragment {
		/**
		 * Stays null until the picker delivers its bundle through onFragmentResult.
		 */
		Bundle result;

		@Override
		public void onFragmentResult(Bundle bundle) {
			result = bundle;
		}
	}

	@Test
	public void pickerSelectsOneAllOrNoneAndCompletesWithTheChosenContacts() throws Exception {
		Opener opener = new Opener();
		show(opener, new Bundle());
		PersonalContactsPickerFragment picker = new PersonalContactsPickerFragment();
		// The listener is set before the picker is shown so its completion can be delivered to the
		// opener.
		picker.setResultListener(opener);
		Bundle args = new Bundle();
		args.putInt("mode", 1);
		// The confirm label is built from this text and the selection count, as in "Send(1)".
		args.putString("confirmButtonText", "Send");
		show(picker, args);
		View view = picker.getView();
		ListView list = (ListView) view.findViewById(R.id.contacts_list_view);
		waitForRows(list, 4);
		TextView complete = (TextView) view.findViewById(R.id.confirm_btn);
		// With nothing selected the confirm button is disabled; clearing a selection disables it
		// again.
		assertFalse(complete.isEnabled());

		click(list, 2);
		assertEquals("Send(1)", complete.getText().toString());
		view.findViewById(R.id.selectall_btn).performClick();
		assertEquals("Send(4)", complete.getText().toString());
		view.findViewById(R.id.clear_btn).performClick();
		assertFalse(complete.isEnabled());

		view.findViewById(R.id.selectall_btn).performClick();
		complete.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// picked.get(1) is m2, the second of m1's seeded contacts, although m2 is shown in row 0.
		// The result keeps the server's order, not the sorted display order.
		List<?> picked = (List<?>) opener.result.getSerializable(PersonalContactsPickerFragment.EXTRA_CONTACTS);
		assertEquals(4, picked.size());
		assertEquals("m2", ((PersonalContacts) picked.get(1)).getMemberId());
		// Completing the picker removes it from the activity.
		assertFalse(picker.isAdded());
	}

	@Test
	public void advisoryMessageShowsInTheListAndAReplyToItInAllMessages() throws Exception {
		// Seeded after the server started, so the advisory endpoint must read the state when it is
		// called.
		server.state().put(Contacts.ADVISORIES, object());
		server.state().getJSONObject(Contacts.ADVISORIES).put("a1", array(object("Sender", "Han Meimei",
				"CreatePerson", "m2", "Content", "Welcome", "CreatedOn", "2024-09-01 08:30:00")));
		Bundle args = new Bundle();
		args.putString("id", "a1");
		show(new SchoolAdvisoryFragment(), args);
		ListView list = (ListView) activity.findViewById(R.id.contacts_list_view);
		waitForRows(list, 1);
		// CreatedOn is shown without its seconds field.
		assertEquals("2024-09-01 08:30", text(row(list, 0), R.id.item_time));

		((EditText) activity.findViewById(R.id.msg)).setText("Is there a school bus?");
		// Sending puts the new comment at row 0 as sender name, a full-width colon and the text.
		// It also shows a success toast and broadcasts an intent that carries the advisory id.
		activity.findViewById(R.id.action_btn).performClick();
		waitForRows(list, 2);
		assertEquals("Li Lei：Is there a school bus?", text(row(list, 0), R.id.item_title));
		assertEquals(activity.getString(R.string.comment_success), ShadowToast.getTextOfLatestToast());
		assertEquals("a1", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0)
				.getStringExtra("id"));

		// The user is switched before the reply so that the reply is sent as m2.
		logIn("m2", "Han Meimei");
		activity.findViewById(R.id.advisory_all_messages).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View comments = activity.getSupportFragmentManager()
				.findFragmentByTag(SchoolAdvisoryCommentsFragment.TAG).getView();
		ListView all = (ListView) comments.findViewById(R.id.contacts_list_view);
		waitForRows(all, 2);
		// Clicking m1's comment makes the reply address it, so the new row reads replier, the
		// reply string, the addressee, the colon, then the text.
		click(all, 0);
		EditText reply = (EditText) comments.findViewById(R.id.msg);
		reply.setText("Yes, at seven");
		reply.onEditorAction(EditorInfo.IME_ACTION_SEND);
		waitForRows(all, 3);
		assertEquals("Han Meimei" + activity.getString(R.string.reply) + "Li Lei：Yes, at seven",
				text(row(all, 0), R.id.item_title));
	}

	@Test
	public void schoolContactsListTheGroupAndOpenItsQrCodePage() throws Exception {
		server.state().put(Contacts.MAIL_LISTS, object());
		// Mail list ml1 has two members, listed in the order they were seeded.
		server.state().getJSONObject(Contacts.MAIL_LISTS).put("ml1", array(object("MemberId", "m1", "RealName",
				"Li Lei"), object("MemberId", "m8", "RealName", "Wang Fang")));
		Bundle args = new Bundle();
		args.putInt("type", 1);
		args.putString("id", "ml1");
		args.putString("name", "Teachers");
		args.putString("schoolId", "s1");
		args.putString("schoolName", "No. 1 School");
		show(new SchoolContactsDetailsFragment(), args);
		ListView list = (ListView) activity.findViewById(R.id.contacts_list_view);
		waitForRows(list, 2);
		assertEquals(Arrays.asList("Li Lei", "Wang Fang"), titles(list));

		// The header's right button opens the QR code page, which takes the group name from the
		// arguments as its title.
		activity.findViewById(R.id.contacts_header_right_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment page = activity.getSupportFragmentManager().findFragmentByTag(SubscriptionQRCodeFragment.TAG);
		assertEquals("Teachers", text(page.getView(), R.id.title));
		// The page's QR code request (no QR code endpoint here) ends before the server stops, so
		// its answer cannot reach the next test.
		final Dialog loading = ShadowDialog.getLatestDialog();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !loading.isShowing();
			}
		});
	}
}
