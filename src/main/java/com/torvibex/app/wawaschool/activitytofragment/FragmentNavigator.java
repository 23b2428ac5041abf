package com.torvibex.app.wawaschool.activitytofragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.torvibex.app.wawaschool.pushmessage.catagory.AssignmentMoreFragment;
import com.torvibex.app.wawaschool.pushmessage.catagory.CommentMainFragment;
import com.torvibex.app.wawaschool.pushmessage.catagory.CourseMainFragment;
import com.torvibex.app.wawaschool.pushmessage.catagory.NoticeMainFragment;
import com.lqwawa.apps.weike.R;

/**
 * Opens the screens of the message centre over the main screen (R.id.root_content, on the back
 * stack). Option N is the category of push message type N: 1 notices, 2 today's homework,
 * 3 long-term homework, 4 comments (day reviews), 11 courses.
 */
public class FragmentNavigator {

	private static void open(Activity activity, Fragment fragment, String tag) {
		if (activity == null) {
			return;
		}
		FragmentTransaction ft = ((FragmentActivity) activity).getSupportFragmentManager()
				.beginTransaction();
		ft.replace(R.id.root_content, fragment, tag);
		ft.addToBackStack(null);
		ft.commit();
	}

	public static void openOption1(Activity activity) {
		open(activity, new NoticeMainFragment(), NoticeMainFragment.TAG);
	}

	public static void openOption2(Activity activity) {
		open(activity, new AssignmentMoreFragment(false), AssignmentMoreFragment.class.getSimpleName());
	}

	public static void openOption3(Activity activity) {
		open(activity, new AssignmentMoreFragment(true), AssignmentMoreFragment.class.getSimpleName());
	}

	public static void openOption4(Activity activity) {
		open(activity, new CommentMainFragment(), CommentMainFragment.TAG);
	}

	public static void openOption11(Activity activity) {
		open(activity, new CourseMainFragment(), CourseMainFragment.TAG);
	}
}
