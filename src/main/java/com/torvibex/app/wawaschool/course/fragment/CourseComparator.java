/*
 * Reads the fragment's sortType on every comparison, so a sort uses whatever mode is set when it
 * runs.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

import java.util.Comparator;

/**
 * Orders courses by name, or newest first when sorting by date.
 */
class CourseComparator implements Comparator<LocalCourseInfo> {
	private LocalCourseFragment fragment;

	CourseComparator(LocalCourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(LocalCourseInfo lhs, LocalCourseInfo rhs) {
		if (fragment.sortType == 1) {
			long l = lhs.mLastModifiedTime;
			long r = rhs.mLastModifiedTime;
			// Compares instead of subtracting, so no long difference is cut down to an int; for
			// example, l=200 and r=100 returns -1, putting the newer course first.
			return l < r ? 1 : (l > r ? -1 : 0);
		}
		return CourseFileUtils.getFileName(lhs.mPath)
				.compareToIgnoreCase(CourseFileUtils.getFileName(rhs.mPath));
	}
}
