/*
 * Captures an index when the cell is built but looks it up in fragment.courses only on click. The
 * index must therefore still point at the same course when the mark is tapped; a stale index
 * deletes the wrong course or throws.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.course.data.FolderInfo;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.lqwawa.apps.weike.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Delete mark of a local course's grid cell: asks, then deletes the course and its record.
 */
class CourseGridDeleteListener implements View.OnClickListener {
	private LocalCourseFragment fragment;
	private int index;

	CourseGridDeleteListener(LocalCourseFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		LocalCourseInfo ci = fragment.courses.get(index);
		// LocalDeleteCallback takes lists of courses and folders, so a single course goes in a
		// one-element list, paired with an empty folder list.
		List<LocalCourseInfo> cs = new ArrayList<LocalCourseInfo>();
		cs.add(ci);
		CourseFileUtils.showConfirmDialog(fragment.getActivity(),
				fragment.getString(R.string.delete_msg, CourseFileUtils.getFileName(ci.mPath)),
				new LocalDeleteCallback(fragment, cs, new ArrayList<FolderInfo>()));
	}
}
