package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

/**
 * Tap on the list row of a local course: checks or unchecks it in edit mode, otherwise opens its slide preview.
 */
class CourseListItemListener implements View.OnClickListener {
	LocalCourseFragment fragment;
	int index;

	CourseListItemListener(LocalCourseFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		LocalCourseInfo ci = fragment.courses.get(index);
		if (fragment.editMode == 1) {
			ci.mIsCheck = !ci.mIsCheck;
			fragment.listAdapter.notifyDataSetChanged();
			fragment.updateSelectionButtons();
		} else {
			LocalCourseFragment.accessOpenSlidePreview(fragment, ci);
		}
	}
}
