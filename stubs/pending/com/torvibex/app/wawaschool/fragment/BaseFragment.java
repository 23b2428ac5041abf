package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.thumbnail.ThumbnailManager;

/**
 * Placeholder (stubs/pending) for [START]'s BaseFragment, with only the members
 * course/fragment/LocalCourseFragment uses; START's class replaces it once built.
 */
public class BaseFragment extends Fragment {
	protected ThumbnailManager mThumbnailManager;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mThumbnailManager = new ThumbnailManager();
	}

	/** No one is logged in on this placeholder. */
	public UserInfo getUserInfo() {
		return null;
	}
}
