package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

/**
 * Tap on the grid cell of a made course: checks or unchecks it in edit mode, otherwise opens the course.
 */
class MergeGridItemListener extends CourseTapListener {
	MergeGridItemListener(LocalCourseFragment fragment, int index) {
		super(fragment, index, true);
	}

	@Override
	void open(LocalCourseInfo ci) {
		LocalCourseFragment.accessOpenCourse(fragment, ci);
	}
}
