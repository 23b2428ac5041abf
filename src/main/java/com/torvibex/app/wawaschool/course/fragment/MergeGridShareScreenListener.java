package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

/**
 * Button on a made course's grid cell: plays the course on the shared screen.
 */
class MergeGridShareScreenListener implements View.OnClickListener {
	private LocalCourseFragment fragment;
	private int index;

	MergeGridShareScreenListener(LocalCourseFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		LocalCourseInfo ci = fragment.courses.get(index);
		LocalCourseFragment.accessPlaySharedCourse(fragment, ci.mPath);
	}
}
