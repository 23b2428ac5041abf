package com.torvibex.app.wawaschool.course.fragment;

/**
 * Tap on the picture of a course's grid cell: the same as a tap on the cell.
 */
class MergeGridContentListener extends MergeGridItemListener {
	MergeGridContentListener(LocalCourseFragment fragment, int index) {
		super(fragment, index);
	}
}
