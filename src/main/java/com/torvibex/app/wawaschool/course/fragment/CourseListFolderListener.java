package com.torvibex.app.wawaschool.course.fragment;

/**
 * Tap on the list row of a local course folder: checks or unchecks it in edit mode, otherwise opens the folder.
 */
class CourseListFolderListener extends FolderTapListener {
	CourseListFolderListener(LocalCourseFragment fragment, int position) {
		super(fragment, position, false);
	}

	@Override
	void open(String path) {
		LocalCourseFragment.accessLoadCourseFolder(fragment, path);
	}
}
