package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

/**
 * Tap on the grid cell of a local course: checks or unchecks it in edit mode, otherwise opens its slide preview.
 */
class CourseGridItemListener implements View.OnClickListener {
	LocalCourseFragment fragment;
	int index;

	CourseGridItemListener(LocalCourseFragment fragment, int index) {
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
			LocalCourseFragment.accessOpenSlidePreview(fragment, ci);
		}
	}
}
