package com.torvibex.app.wawaschool.course.fragment;

/**
 * Tap on the grid cell of a made-course folder: checks or unchecks it in edit mode, otherwise opens the folder.
 */
class MergeGridFolderItemListener extends FolderTapListener {
	MergeGridFolderItemListener(LocalCourseFragment fragment, int position) {
		super(fragment, position, true);
	}

	@Override
	void open(String path) {
		LocalCourseFragment.accessLoadFolder(fragment, path);
	}
}
