package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

/**
 * Button on a made course's grid cell: shows the course's detail dialog.
 */
class MergeGridDetailListener implements View.OnClickListener {
	private LocalCourseFragment fragment;
	private int index;

	MergeGridDetailListener(LocalCourseFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		LocalCourseInfo ci = fragment.courses.get(index);
		LocalCourseFragment.accessShowCourseDetail(fragment, ci);
	}
}
