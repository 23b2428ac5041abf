package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.course.ConfirmCallback;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The folder chosen in the move dialog: moves the local courses at movePositions into it.
 * moveCourses joins the target and the course name directly, so the target gets its trailing
 * separator here (sub-folder targets are stored without one).
 */
class LocalMoveCallback implements ConfirmCallback {
	private LocalCourseFragment fragment;

	LocalMoveCallback(LocalCourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm(int position) {
		if (position < 0) {
			return;
		}
		List<LocalCourseInfo> list = new ArrayList<LocalCourseInfo>();
		for (Integer i : fragment.movePositions) {
			list.add(fragment.courses.get(i));
		}
		String dest = fragment.moveTargetFolders.get(position).mPath;
		if (!dest.endsWith(File.separator)) {
			dest = dest + File.separator;
		}
		LocalCourseFragment.accessMoveCourses(fragment, list, dest);
	}
}
