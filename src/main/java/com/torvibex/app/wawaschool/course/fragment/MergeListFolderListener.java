package com.torvibex.app.wawaschool.course.fragment;

/**
 * Tap on the list row of a made-course folder: checks or unchecks it in edit mode, otherwise opens the folder.
 */
class MergeListFolderListener extends FolderTapListener {
	MergeListFolderListener(LocalCourseFragment fragment, int position) {
		super(fragment, position, false);
	}

	@Override
	void open(String path) {
		LocalCourseFragment.accessLoadFolder(fragment, path);
	}
}
