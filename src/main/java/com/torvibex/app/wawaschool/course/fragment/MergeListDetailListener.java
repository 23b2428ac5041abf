package com.torvibex.app.wawaschool.course.fragment;

/**
 * Button on a made course's list row: shows the course's detail dialog, as on the grid.
 */
class MergeListDetailListener extends MergeGridDetailListener {
	MergeListDetailListener(LocalCourseFragment fragment, int index) {
		super(fragment, index);
	}
}
