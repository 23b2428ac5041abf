/*
 * Keeps the made courses and folders picked for deletion and, once the dialog is confirmed, passes
 * courses and then folders to the fragment's delete helpers.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.DialogInterface;

import com.torvibex.app.wawaschool.common.ConfirmCallback;
import com.torvibex.app.wawaschool.course.data.FolderInfo;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

import java.util.List;

/**
 * Confirmed delete of made courses and folders: removes their files and records.
 */
class MergeDeleteCallback implements ConfirmCallback {
	private LocalCourseFragment fragment;
	private List<LocalCourseInfo> courses;
	private List<FolderInfo> folders;

	MergeDeleteCallback(LocalCourseFragment fragment, List<LocalCourseInfo> courses, List<FolderInfo> folders) {
		this.fragment = fragment;
		this.courses = courses;
		this.folders = folders;
	}

	@Override
	public void onConfirm(DialogInterface dialog) {
		// The grid delete marks pass one item and an empty list for the other kind, so either call
		// here may get an empty list.
		LocalCourseFragment.accessDeleteCourseList(fragment, courses);
		LocalCourseFragment.accessDeleteFolders(fragment, folders);
	}
}
