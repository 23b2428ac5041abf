package com.torvibex.app.wawaschool.course.fragment;

/**
 * Tap on the grid cell of a local course folder: checks or unchecks it in edit mode, otherwise opens the folder.
 */
class CourseGridFolderItemListener extends FolderTapListener {
	CourseGridFolderItemListener(LocalCourseFragment fragment, int position) {
		super(fragment, position, true);
	}

	@Override
	void open(String path) {
		LocalCourseFragment.accessLoadCourseFolder(fragment, path);
	}
}
