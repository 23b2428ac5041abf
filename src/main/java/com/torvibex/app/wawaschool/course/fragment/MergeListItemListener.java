package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

/**
 * Tap on the list row of a made course: picks it when choosing courses to merge, checks or
 * unchecks it in edit mode, otherwise opens the course.
 */
class MergeListItemListener extends CourseTapListener {
	MergeListItemListener(LocalCourseFragment fragment, int index) {
		super(fragment, index, false);
	}

	@Override
	public void onClick(View v) {
		if (fragment.forMerge) {
			if (fragment.selectionListener != null) {
				fragment.selectionListener.onCourseSelected(fragment.courses.get(index));
			}
		} else {
			super.onClick(v);
		}
	}

	@Override
	void open(LocalCourseInfo ci) {
		LocalCourseFragment.accessOpenCourse(fragment, ci);
	}
}
