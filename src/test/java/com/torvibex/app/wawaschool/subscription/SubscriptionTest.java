/*
 * Runs the subscription screens under Robolectric against an in-process StubServer seeded from
 * STATE, with member m1 set as the signed-in user before the root activity starts. Three tests
 * share the path through openHome: the subscription list loads the one school m1 subscribed to, a
 * click on it starts SubscriptionSchoolHomeActivity, and the helper builds that activity from the
 * started intent and waits for its grades. Request results reach the app as posts to the main
 * looper, and Robolectric runs those only when the looper is idled, so every wait goes through
 * waitUntil. Tests then check rendered rows, dialogs and toasts, or read the server's state to see
 * which requests reached it.
 */
package com.torvibex.app.wawaschool.subscription;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Netroid;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.fragment.ContactsExtendedPickerEntryFragment;
import com.torvibex.app.wawaschool.pojo.UserInfo;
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
import org.robolectric.shadows.ShadowToast;

import stubserver.Contacts;
import stubserver.Publish;
import stubserver.StubServer;
import stubserver.Subscribe;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * School subscription against the stand-in server: Li Lei (m1) has subscribed to No. 1 School
 * (s1) and belongs to its Class 1 of Grade 1; Han Meimei (m2) has subscribed to another school.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubscriptionTest {

	/**
	 * Seed data, parsed by fastjson, which accepts the single quotes. School s1 has Grade 1 (c1,
	 * c2) and Grade 2 (c3), and m1 appears only in mail list ml-c1. So Class 1 reads as joined,
	 * Class 2 and the school's teacher list ml-s1 as not joined, and m1's only personal contact is
	 * m2.
	 */
	private static final String STATE = "{'users':{'li':{'MemberId':'m1','RealName':'Li Lei'}},"
			+ "'schools':[{'Id':'s1','SchoolName':'No. 1 School','ClassMailListId':'ml-s1','ClassName':'Teachers',"
			+ "'Grades':[{'LevelGId':'g1','LevelGName':'Grade 1','Classes':["
			+ "{'ClassId':'c1','ClassName':'Class 1','ClassMailListId':'ml-c1','GroupId':'hx1'},"
			+ "{'ClassId':'c2','ClassName':'Class 2','ClassMailListId':'ml-c2'}]},"
			+ "{'LevelGId':'g2','LevelGName':'Grade 2','Classes':[{'ClassId':'c3','ClassName':'Class 1','ClassMailListId':'ml-c3'}]}]},"
			+ "{'Id':'s2','SchoolName':'Hill School','ClassMailListId':'ml-s2','ClassName':'Teachers'}],"
			+ "'subscriptions':[{'MemberId':'m2','SchoolId':'s2'},{'MemberId':'m1','SchoolId':'s1'}],"
			+ "'mailLists':{'ml-c1':[{'MemberId':'m1','RealName':'Li Lei'}]},"
			+ "'personalContacts':{'m1':[{'MemberId':'m2','NoteName':'Han Meimei'}]}}";

	/**
	 * JUnit makes a new test instance for each test, so each test gets a fresh server and state.
	 */
	private final StubServer server = new StubServer();
	private RootActivity activity;

	@Before
	public void setUp() throws Exception {
		server.state().putAll(JSON.parseObject(STATE));
		Contacts.register(server);
		Subscribe.register(server);
		// Netroid.redirect reads this property on every call, so from here on a request for any
		// host goes to the address start() returned, keeping its path and query.
		System.setProperty(Netroid.SERVER_PROPERTY, server.start());
		// The user is set on the application before the activity is built, so the screens see m1
		// as signed in from their first use.
		UserInfo user = new UserInfo();
		user.setMemberId("m1");
		user.setRealName("Li Lei");
		((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The package's launch intent starts the root activity as the launcher would, and setup()
		// runs it through create, start and resume.
		activity = Robolectric.buildActivity(RootActivity.class, launch).setup().get();
		idle();
	}

	@After
	public void tearDown() {
		// The property is cleared before the server stops, so later requests are not sent to a
		// closed port.
		System.clearProperty(Netroid.SERVER_PROPERTY);
		server.stop();
	}

	private static void idle() {
		// Runs every task already due on the paused main looper, including results posted from
		// worker threads.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Checks the condition before each sleep, so a condition that is already true returns at once.
	 * Otherwise it polls every 20 ms, idling the main looper so posted results get delivered, and
	 * fails with an AssertionError after 30 s.
	 */
	private static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
			idle();
		}
	}

	/**
	 * Throws if the view has no TextView with this id.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The school home of s1, started as the subscription list starts it. */
	private SubscriptionSchoolHomeActivity openHome() throws Exception {
		// The fragment goes into root_content of the root activity, the place the app's list would
		// occupy.
		SubscriptionMessageListFragment list = new SubscriptionMessageListFragment();
		activity.getSupportFragmentManager().beginTransaction().add(R.id.root_content, list).commit();
		idle();
		final ListView listView = (ListView) list.getView().findViewById(R.id.listview);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// One row, because STATE gives m1 only s1; the s2 subscription belongs to m2.
				return listView.getAdapter().getCount() == 1;
			}
		});
		assertEquals("No. 1 School", text(listView.getAdapter().getView(0, null, listView), R.id.contacts_item_title));
		listView.performItemClick(null, 0, 0);
		// Robolectric only records the started intent, so the home activity is built by hand from
		// it, with the intent's extras.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(SubscriptionSchoolHomeActivity.class.getName(), started.getComponent().getClassName());
		SubscriptionSchoolHomeActivity home = Robolectric.buildActivity(SubscriptionSchoolHomeActivity.class, started)
				.setup().get();
		idle();
		final ExpandableListView grades = (ExpandableListView) home.findViewById(R.id.contacts_list_view);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Two groups: Grade 1 and Grade 2.
				return grades.getExpandableListAdapter().getGroupCount() == 2;
			}
		});
		return home;
	}

	@Test
	public void subscribedSchoolsHomeListsItsGradesAndClasses() throws Exception {
		SubscriptionSchoolHomeActivity home = openHome();
		assertEquals("No. 1 School", ((TextView) home.findViewById(R.id.back_base_title)).getText().toString());
		// The header row stands for the school's teacher list ml-s1. It offers join_school because
		// m1 is not in that list's members.
		assertEquals("Teachers", text(home.findViewById(R.id.contacts_search_list_header_layout), R.id.contacts_item_title));
		assertEquals(home.getString(R.string.join_school),
				text(home.findViewById(R.id.contacts_search_list_header_layout), R.id.contacts_item_status));
		ExpandableListView grades = (ExpandableListView) home.findViewById(R.id.contacts_list_view);
		ExpandableListAdapter adapter = grades.getExpandableListAdapter();
		assertEquals("Grade 1", text(adapter.getGroupView(0, false, null, grades), R.id.contacts_item_title));
		assertEquals("Grade 2", text(adapter.getGroupView(1, false, null, grades), R.id.contacts_item_title));
		assertEquals(2, adapter.getChildrenCount(0));
		View class1 = adapter.getChildView(0, 0, false, null, grades);
		assertEquals("Class 1", text(class1, R.id.contacts_item_title));
		assertEquals(home.getString(R.string.joined), text(class1, R.id.contacts_item_status));
		// The second child is passed as the last child of its group, as the list would draw it.
		View class2 = adapter.getChildView(0, 1, true, null, grades);
		assertEquals("Class 2", text(class2, R.id.contacts_item_title));
		assertEquals(home.getString(R.string.join_class), text(class2, R.id.contacts_item_status));
	}

	@Test
	public void applyingToJoinTheSchoolAsTeacherReachesTheServer() throws Exception {
		SubscriptionSchoolHomeActivity home = openHome();
		// findViewById returns the first match in the tree, which here is the header's join-school
		// status rather than any class row.
		home.findViewById(R.id.contacts_item_status).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.contacts_dialog_right_btn).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// getJSONArray gives null until the server stores an array under this key, so a
				// non-null value means the apply request was handled.
				return server.state().getJSONArray(Subscribe.TEACHER_APPLIES) != null;
			}
		});
		JSONObject apply = server.state().getJSONArray(Subscribe.TEACHER_APPLIES).getJSONObject(0);
		assertEquals("m1", apply.getString("MemberId"));
		assertEquals("s1", apply.getString("SchoolId"));
		assertEquals("No. 1 School", apply.getString("SchoolName"));
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return RuntimeEnvironment.getApplication().getString(R.string.apply_success)
						.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void qrCodePageShowsTheSchoolsCodeAndSharesItsLink() throws Exception {
		SubscriptionSchoolHomeActivity home = openHome();
		((View) home.findViewById(R.id.contacts_search_list_header_layout).getParent()).performClick();
		// Idling runs the fragment transaction, so the page can be found by tag.
		idle();
		final SubscriptionQRCodeFragment page = (SubscriptionQRCodeFragment) home.getSupportFragmentManager()
				.findFragmentByTag(SubscriptionQRCodeFragment.TAG);
		// The title joins the school name and the header name with no separator.
		assertEquals("No. 1 SchoolTeachers", text(page.getView(), R.id.title));
		final ImageView image = (ImageView) page.getView().findViewById(R.id.qrcode_image);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return image.getDrawable() != null;
			}
		});
		// The image is decoded back with ZXing. This only works because NATIVE graphics mode gives
		// bitmaps real pixels.
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		// The code must hold INFORMATION_URL followed by the school's ClassMailListId.
		String link = Subscribe.INFORMATION_URL + "ml-s1";
		assertEquals(link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());

		// The in-app target: the contacts picker sends the page's link to the picked friend as a note.
		Publish.register(server);
		page.getView().findViewById(R.id.share).performClick();
		GridView targets = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.share_gridView);
		// Position and id are both 4.
		targets.performItemClick(null, 4, 4);
		idle();
		View picker = home.getSupportFragmentManager().findFragmentByTag(ContactsExtendedPickerEntryFragment.TAG).getView();
		final ListView friends = (ListView) picker.findViewById(R.id.contacts_list_view);
		// One friend, since m1's personal contacts list only m2.
		waitUntil(() -> friends.getCount() == 1);
		friends.performItemClick(friends.getChildAt(0), 0, 0);
		picker.findViewById(R.id.confirm_btn).performClick();
		waitUntil(() -> server.state().getJSONArray(Publish.NOTES) != null);
		JSONObject note = server.state().getJSONArray(Publish.NOTES).getJSONObject(0);
		// The note carries the same title as the QR page.
		assertEquals("No. 1 SchoolTeachers", note.getString("Title"));
		assertEquals("m2", note.getJSONObject("Item").getString("ToId"));
		assertEquals(link, note.getJSONObject("Item").getJSONArray("DocContentList").getJSONObject(0).getString("CUrl"));
	}

	@Test
	public void qrCodePageOfAnUnknownGroupShowsTheServersMessage() throws Exception {
		// No school or mail list has this id, so the activity can only show what the server
		// answers. The expected toast is the server's message text unchanged.
		Intent intent = new Intent(activity, SubscriptionQRCodeActivity.class);
		intent.putExtra("Id", "ml-none");
		intent.putExtra("name", "Nobody");
		Robolectric.buildActivity(SubscriptionQRCodeActivity.class, intent).setup();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "no contacts group ml-none".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}
}
