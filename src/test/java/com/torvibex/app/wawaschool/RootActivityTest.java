/*
 * Checks the main screen opened from the launcher intent. The side menu lists seven item types in
 * a fixed order under the user header, and the header falls back to not-logged-in text. A
 * push-message extra opens menu type 0, and choosing a row swaps the screen in root_content.
 * launch idles the main looper after setup, so fragment transactions are done before any
 * assertion. nav finds the navigation fragment by its tag.
 */
package com.torvibex.app.wawaschool;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.course.fragment.LocalCourseFragment;
import com.torvibex.app.wawaschool.fragment.MainNavFragment;
import com.torvibex.app.wawaschool.fragment.PersonalContactsListFragment;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.MenuView;
import com.lqwawa.apps.weike.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RootActivityTest {

	/**
	 * Idling after setup runs the transactions and posts queued during creation, so root_content
	 * and the menu are filled when the test looks.
	 */
	private static RootActivity launch(Class<? extends RootActivity> activityClass, Intent intent) {
		RootActivity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * The intent comes from the manifest's launcher entry, resolved through the package manager.
	 */
	private static Intent launcherIntent() {
		Context context = RuntimeEnvironment.getApplication();
		return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
	}

	private static MainNavFragment nav(RootActivity activity) {
		return (MainNavFragment) activity.getSupportFragmentManager().findFragmentByTag(MainNavFragment.TAG);
	}

	@Test
	public void launcherShowsSideMenuWithItemsAndUserHeader() {
		// The user is set on the application before launch, so the header reads it during
		// creation.
		UserInfo user = new UserInfo();
		user.setMemberId("m1");
		user.setRealName("Li Lei");
		((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);

		Intent intent = launcherIntent();
		assertEquals(RootActivity.class.getName(), intent.getComponent().getClassName());
		RootActivity activity = launch(RootActivity.class, intent);

		MainNavFragment nav = nav(activity);
		assertEquals("Li Lei", nav.getUserNameView().getText().toString());
		ExpandableListAdapter menu = ((ExpandableListView) activity.findViewById(R.id.menu_list_view))
				.getExpandableListAdapter();
		// Item types by menu position; other tests rely on position 1 being 8, position 4 being 1
		// and position 5 being 0.
		int[] types = {7, 8, 5, 3, 1, 0, 11};
		assertEquals(types.length, menu.getGroupCount());
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i], ((MenuView.MenuItem) menu.getGroup(i)).type);
		}
		// The first laid-out group row carries the local resource title, and type 7 is current at
		// start.
		TextView firstTitle = (TextView) ((ExpandableListView) activity.findViewById(R.id.menu_list_view))
				.getChildAt(0).findViewById(R.id.menu_title);
		assertEquals(activity.getString(R.string.local_resource), firstTitle.getText().toString());
		assertEquals(7, nav.getCurrMenuType());
	}

	@Test
	public void withoutUserHeaderSaysNotLoggedIn() {
		RootActivity activity = launch(RootActivity.class, launcherIntent());
		assertEquals(activity.getString(R.string.not_login), nav(activity).getUserNameView().getText().toString());
	}

	@Test
	public void pushNotificationOpensMessageCentre() {
		// An explicit intent to RootActivity with the push extra, not the launcher intent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RootActivity.class);
		intent.putExtra(RootActivity.EXTRA_IS_PUSH_MESSAGE_ACTION, true);
		RootActivity activity = launch(RootActivity.class, intent);
		assertEquals(0, nav(activity).getCurrMenuType());
	}

	@Test
	public void choosingMenuItemShowsItsScreenInRootContent() {
		RootActivity activity = launch(RootActivity.class, launcherIntent());
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.menu_list_view);
		// At start, type 7 shows LocalCourseFragment in root_content.
		Fragment first = activity.getSupportFragmentManager().findFragmentById(R.id.root_content);
		assertTrue(first instanceof LocalCourseFragment);

		// Position 4 holds type 1, which shows the personal contacts list.
		View contactsRow = list.getChildAt(4);
		list.performItemClick(contactsRow, 4, list.getItemIdAtPosition(4));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, nav(activity).getCurrMenuType());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.root_content)
				instanceof PersonalContactsListFragment);
	}
}
