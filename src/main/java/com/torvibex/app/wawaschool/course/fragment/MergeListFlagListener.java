package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.lqwawa.apps.weike.R;

/**
 * Flag of a made course's list row: the check mark in edit mode, otherwise the upload icon,
 * which opens the publish screen unless the course is uploading.
 */
class MergeListFlagListener implements View.OnClickListener {
	private LocalCourseFragment fragment;
	private int index;

	MergeListFlagListener(LocalCourseFragment fragment, int index) {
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
		} else if (LocalCourseFragment.accessIsUploading(fragment, ci.mPath)) {
			ToastUtils.showToast(fragment.getActivity(), fragment.getString(R.string.uploading));
		} else {
			LocalCourseFragment.accessPublishCourse(fragment, ci);
		}
	}
}
