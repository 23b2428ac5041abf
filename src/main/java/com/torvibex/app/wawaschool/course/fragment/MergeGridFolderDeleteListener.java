/*
 * Each folder cell gets a listener holding the folder's position in fragment.folders; a click
 * builds a one-folder delete request and shows the confirm dialog named with the folder's mName.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.course.data.FolderInfo;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.lqwawa.apps.weike.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Delete mark of a made-course folder's grid cell: asks, then deletes the folder and its records.
 */
class MergeGridFolderDeleteListener implements View.OnClickListener {
	private LocalCourseFragment fragment;
	private int position;

	MergeGridFolderDeleteListener(LocalCourseFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		FolderInfo fi = fragment.folders.get(position);
		List<FolderInfo> fs = new ArrayList<FolderInfo>();
		fs.add(fi);
		// Unlike the course delete mark there is no upload check, and the course list handed over
		// is empty.
		CourseFileUtils.showConfirmDialog(fragment.getActivity(),
				fragment.getString(R.string.delete_msg, fi.mName),
				new MergeDeleteCallback(fragment, new ArrayList<LocalCourseInfo>(), fs));
	}
}
