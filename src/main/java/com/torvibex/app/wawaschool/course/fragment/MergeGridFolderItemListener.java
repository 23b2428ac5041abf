package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.course.data.FolderInfo;

/**
 * Tap on the grid cell of a made-course folder: checks or unchecks it in edit mode, otherwise opens the folder.
 */
class MergeGridFolderItemListener implements View.OnClickListener {
	LocalCourseFragment fragment;
	int position;

	MergeGridFolderItemListener(LocalCourseFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		FolderInfo fi = fragment.folders.get(position);
		if (fragment.editMode == 1) {
			fi.mIsCheck = !fi.mIsCheck;
			fragment.gridAdapter.notifyDataSetChanged();
			fragment.updateSelectionButtons();
		} else {
			LocalCourseFragment.accessLoadFolder(fragment, fi.mPath);
		}
	}
}
