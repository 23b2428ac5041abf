package com.torvibex.app.wawaschool.course.fragment;

/**
 * Button on a made course's list row: plays the course on the shared screen, as on the grid.
 */
class MergeListShareListener extends MergeGridShareScreenListener {
	MergeListShareListener(LocalCourseFragment fragment, int index) {
		super(fragment, index);
	}
}
