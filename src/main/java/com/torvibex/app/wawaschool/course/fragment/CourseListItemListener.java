package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

/**
 * Tap on the list row of a local course: checks or unchecks it in edit mode, otherwise opens its slide preview.
 */
class CourseListItemListener extends CourseTapListener {
	CourseListItemListener(LocalCourseFragment fragment, int index) {
		super(fragment, index, false);
	}

	@Override
	void open(LocalCourseInfo ci) {
		LocalCourseFragment.accessOpenSlidePreview(fragment, ci);
	}
}
