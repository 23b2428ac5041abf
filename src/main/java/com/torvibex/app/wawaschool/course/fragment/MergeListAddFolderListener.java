package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

/**
 * Tap on the add-folder row: asks for the new folder's name.
 */
class MergeListAddFolderListener implements View.OnClickListener {
	private LocalCourseFragment fragment;

	MergeListAddFolderListener(LocalCourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showNewFolderDialog();
	}
}
