package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

/**
 * Tap on the grid cell of a made course: checks or unchecks it in edit mode, otherwise opens the course.
 */
class MergeGridItemListener implements View.OnClickListener {
	LocalCourseFragment fragment;
	int index;

	MergeGridItemListener(LocalCourseFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		LocalCourseInfo ci = fragment.courses.get(index);
		if (fragment.editMode == 1) {
			ci.mIsCheck = !ci.mIsCheck;
			fragment.gridAdapter.notifyDataSetChanged();
			fragment.updateSelectionButtons();
		} else {
			LocalCourseFragment.accessOpenCourse(fragment, ci);
		}
	}
}
