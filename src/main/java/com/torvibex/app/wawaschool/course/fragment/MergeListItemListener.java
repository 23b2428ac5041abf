package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

/**
 * Tap on the list row of a made course: picks it when choosing courses to merge, checks or
 * unchecks it in edit mode, otherwise opens the course.
 */
class MergeListItemListener implements View.OnClickListener {
	private LocalCourseFragment fragment;
	private int index;

	MergeListItemListener(LocalCourseFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		LocalCourseInfo ci = fragment.courses.get(index);
		if (fragment.forMerge) {
			if (fragment.selectionListener != null) {
				fragment.selectionListener.onCourseSelected(ci);
			}
		} else if (fragment.editMode == 1) {
			ci.mIsCheck = !ci.mIsCheck;
			fragment.listAdapter.notifyDataSetChanged();
			fragment.updateSelectionButtons();
		} else {
			LocalCourseFragment.accessOpenCourse(fragment, ci);
		}
	}
}
