package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.course.NewFolderConfirmCallback;

/**
 * The name from the new-folder dialog: a folder under the local course root (type 0) or the
 * made-course root (type 1).
 */
class NewFolderCallback implements NewFolderConfirmCallback {
	private LocalCourseFragment fragment;

	NewFolderCallback(LocalCourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm(String name) {
		if (fragment.courseType == 0) {
			LocalCourseFragment.accessCreateFolderAtRoot(fragment, name);
		} else {
			LocalCourseFragment.accessCreateFolderInCourses(fragment, name);
		}
	}
}
