/*
 * Gathers the courses at movePositions, read against the current list, and hands them with the
 * chosen target to the fragment.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.course.ConfirmCallback;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The folder chosen in the move dialog: moves the made courses at movePositions into it.
 */
class MergeMoveCallback implements ConfirmCallback {
	private LocalCourseFragment fragment;

	MergeMoveCallback(LocalCourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm(int position) {
		// A negative position picks no folder and moves nothing.
		if (position < 0) {
			return;
		}
		List<LocalCourseInfo> list = new ArrayList<LocalCourseInfo>();
		for (Integer i : fragment.movePositions) {
			list.add(fragment.courses.get(i));
		}
		// The target path goes on as stored in mergeTargetFolders, with no separator added as
		// LocalMoveCallback does.
		LocalCourseFragment.accessMoveMergeCourses(fragment, list,
				fragment.mergeTargetFolders.get(position).mPath);
	}
}
