package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

/**
 * Tap on a course of the local course browser, in its grid or its list: checks or unchecks it in
 * edit mode, otherwise opens it.
 */
abstract class CourseTapListener implements View.OnClickListener {
	LocalCourseFragment fragment;
	int index;
	private final boolean grid;

	CourseTapListener(LocalCourseFragment fragment, int index, boolean grid) {
		this.fragment = fragment;
		this.index = index;
		this.grid = grid;
	}

	@Override
	public void onClick(View v) {
		LocalCourseInfo ci = fragment.courses.get(index);
		if (fragment.editMode == 1) {
			ci.mIsCheck = !ci.mIsCheck;
			(grid ? fragment.gridAdapter : fragment.listAdapter).notifyDataSetChanged();
			fragment.updateSelectionButtons();
		} else {
			open(ci);
		}
	}

	abstract void open(LocalCourseInfo ci);
}
