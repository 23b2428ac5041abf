package com.torvibex.app.wawaschool.course.fragment;

/**
 * Tap on the picture of a folder's grid cell: the same as a tap on the cell.
 */
class CourseGridFolderContentListener extends CourseGridFolderItemListener {
	CourseGridFolderContentListener(LocalCourseFragment fragment, int position) {
		super(fragment, position);
	}
}
