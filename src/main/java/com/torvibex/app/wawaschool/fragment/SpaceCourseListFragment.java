package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.torvibex.app.wawaschool.RootActivity;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.iemaker.base.share.ShareManager;

/**
 * Base of the course grids of the school spaces (fragment_space_course_list): a course is played
 * at most once at a time, a course can play on the shared screen, and Back closes the screen.
 */
abstract class SpaceCourseListFragment extends ContactsListFragment implements View.OnClickListener {

	boolean isPlaying = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_space_course_list, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A course played from the list has closed.
		isPlaying = false;
	}

	/**
	 * Plays the course at url on the shared screen, under title.
	 */
	void shareWebPlayToSharebox(String url, String title) {
		if (getActivity() instanceof RootActivity) {
			ShareManager shareManager = ((RootActivity) getActivity()).getShareManager();
			if (shareManager.getShareTarget() != null) {
				shareManager.share(url);
				((RootActivity) getActivity()).setShareTitle(title);
			} else {
				Toast.makeText(getActivity(), R.string.no_share_play, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.toolbar_top_back_btn) {
			finish();
		}
	}
}
