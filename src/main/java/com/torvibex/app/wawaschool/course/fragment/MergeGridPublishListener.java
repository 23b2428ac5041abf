package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.lqwawa.apps.weike.R;

/**
 * Publish button of a made course's grid cell: refused while the course uploads, otherwise
 * opens the publish screen.
 */
class MergeGridPublishListener implements View.OnClickListener {
	private LocalCourseFragment fragment;
	private int index;

	MergeGridPublishListener(LocalCourseFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		LocalCourseInfo ci = fragment.courses.get(index);
		if (LocalCourseFragment.accessIsUploading(fragment, ci.mPath)) {
			ToastUtils.showToast(fragment.getActivity(), fragment.getString(R.string.uploading));
			return;
		}
		LocalCourseFragment.accessPublishCourse(fragment, ci);
	}
}
