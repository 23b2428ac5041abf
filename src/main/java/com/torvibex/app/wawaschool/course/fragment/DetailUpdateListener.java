package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.course.views.CourseDetailDialog;

/**
 * A course's details changed in the detail dialog: reloads the made-course folder shown.
 */
class DetailUpdateListener implements CourseDetailDialog.CourseDetailUpdateListener {
	private LocalCourseFragment fragment;

	DetailUpdateListener(LocalCourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCourseDetailUpdated() {
		LocalCourseFragment.accessLoadFolder(fragment, fragment.currentFolderPath);
	}
}
