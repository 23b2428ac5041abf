package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

/**
 * Tap on the grid cell of a local course: checks or unchecks it in edit mode, otherwise opens its slide preview.
 */
class CourseGridItemListener extends CourseTapListener {
	CourseGridItemListener(LocalCourseFragment fragment, int index) {
		super(fragment, index, true);
	}

	@Override
	void open(LocalCourseInfo ci) {
		LocalCourseFragment.accessOpenSlidePreview(fragment, ci);
	}
}
