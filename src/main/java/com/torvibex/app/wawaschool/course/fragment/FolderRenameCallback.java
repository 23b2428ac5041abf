/*
 * Builds the target path beside the folder and passes the old and new paths, rather than a record,
 * to the fragment's folder rename.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.course.RenameConfirmCallback;
import com.torvibex.app.wawaschool.course.data.FolderInfo;

import java.io.File;

/**
 * The new name of a local course folder: renames the folder in place.
 */
class FolderRenameCallback implements RenameConfirmCallback {
	private LocalCourseFragment fragment;
	private FolderInfo folder;

	FolderRenameCallback(LocalCourseFragment fragment, FolderInfo folder) {
		this.fragment = fragment;
		this.folder = folder;
	}

	@Override
	public void onConfirm(String newName) {
		// For mPath /a/b/old and the name new, dest is /a/b/new. The typed name is used as
		// entered, with no trimming or checks here.
		String dest = new File(folder.mPath).getParent() + File.separator + newName;
		LocalCourseFragment.accessRenameFolder(fragment, folder.mPath, dest);
	}
}
