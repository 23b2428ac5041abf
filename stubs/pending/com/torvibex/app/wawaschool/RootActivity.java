package com.torvibex.app.wawaschool;

import android.support.v4.app.FragmentActivity;

import com.calnolix.apps.iemaker.base.share.ShareManager;

/**
 * Placeholder (stubs/pending) for [START]'s RootActivity, with only the members
 * course/fragment/LocalCourseFragment uses; START's class replaces it once built.
 */
public class RootActivity extends FragmentActivity {
	private ShareManager shareManager;

	public ShareManager getShareManager() {
		return shareManager;
	}

	public void showSharePlayer(String name) {
	}
}
