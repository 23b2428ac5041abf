package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.course.data.FolderInfo;

/**
 * Tap on the list row of a local course folder: checks or unchecks it in edit mode, otherwise opens the folder.
 */
class CourseListFolderListener implements View.OnClickListener {
	LocalCourseFragment fragment;
	int position;

	CourseListFolderListener(LocalCourseFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		FolderInfo fi = fragment.folders.get(position);
		if (fragment.editMode == 1) {
			fi.mIsCheck = !fi.mIsCheck;
			fragment.listAdapter.notifyDataSetChanged();
			fragment.updateSelectionButtons();
		} else {
			LocalCourseFragment.accessLoadCourseFolder(fragment, fi.mPath);
		}
	}
}
