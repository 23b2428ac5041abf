package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.course.data.FolderInfo;

/**
 * Tap on a folder of the local course browser, in its grid or its list: checks or unchecks it in
 * edit mode, otherwise opens the folder.
 */
abstract class FolderTapListener implements View.OnClickListener {
	LocalCourseFragment fragment;
	int position;
	private final boolean grid;

	FolderTapListener(LocalCourseFragment fragment, int position, boolean grid) {
		this.fragment = fragment;
		this.position = position;
		this.grid = grid;
	}

	@Override
	public void onClick(View v) {
		FolderInfo fi = fragment.folders.get(position);
		if (fragment.editMode == 1) {
			fi.mIsCheck = !fi.mIsCheck;
			(grid ? fragment.gridAdapter : fragment.listAdapter).notifyDataSetChanged();
			fragment.updateSelectionButtons();
		} else {
			open(fi.mPath);
		}
	}

	abstract void open(String path);
}
