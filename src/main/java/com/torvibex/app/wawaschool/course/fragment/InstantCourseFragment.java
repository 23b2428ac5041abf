package com.torvibex.app.wawaschool.course.fragment;

import android.os.Bundle;

import com.lqwawa.apps.weike.R;

/**
 * The instant items of a WawaTV channel (channel type 2) in the channel grid; touches on the grid
 * go to the pull to refresh while it is pulled.
 */
public class InstantCourseFragment extends WawatvGridFragment {

	public static final String TAG = InstantCourseFragment.class.getSimpleName();

	public InstantCourseFragment() {
		channelType = 2;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViewById(R.id.wawatv_gridview).setOnTouchListener(new InstantTouchListener(this));
	}
}
