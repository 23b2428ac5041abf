package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.course.RenameConfirmCallback;

import java.io.File;

/**
 * The new name of a made-course folder: renames the folder in place unless the name is
 * unchanged.
 */
class ItemRenameCallback implements RenameConfirmCallback {
	private LocalCourseFragment fragment;
	private String name;
	private String path;

	ItemRenameCallback(LocalCourseFragment fragment, String name, String path) {
		this.fragment = fragment;
		this.name = name;
		this.path = path;
	}

	@Override
	public void onConfirm(String newName) {
		if (newName.equals(name)) {
			return;
		}
		String dest = new File(path).getParent() + File.separator + newName;
		LocalCourseFragment.accessRenameFolder(fragment, path, dest);
	}
}
