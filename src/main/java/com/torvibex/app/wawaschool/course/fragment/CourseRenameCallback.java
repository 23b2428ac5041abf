/*
 * Builds the target path beside the old folder and hands both the course record and that path to
 * the fragment's made-course rename.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.course.RenameConfirmCallback;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

import java.io.File;

/**
 * The new name of a local course: renames its folder in place.
 */
class CourseRenameCallback implements RenameConfirmCallback {
	private LocalCourseFragment fragment;
	private LocalCourseInfo info;

	CourseRenameCallback(LocalCourseFragment fragment, LocalCourseInfo info) {
		this.fragment = fragment;
		this.info = info;
	}

	@Override
	public void onConfirm(String newName) {
		// For mPath /a/b/old and the name new, dest is /a/b/new. The typed name is used as
		// entered, with no trimming or checks here.
		String dest = new File(info.mPath).getParent() + File.separator + newName;
		LocalCourseFragment.accessRenameCourse(fragment, info, dest);
	}
}
