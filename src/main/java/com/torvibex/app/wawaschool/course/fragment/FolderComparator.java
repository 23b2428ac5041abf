package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.course.data.FolderInfo;

import java.io.File;
import java.util.Comparator;

/**
 * Orders folders by name, or newest first when sorting by date; entries with a negative mId
 * (add-folder, placeholders) stay after the folders.
 */
class FolderComparator implements Comparator<FolderInfo> {
	private LocalCourseFragment fragment;

	FolderComparator(LocalCourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(FolderInfo lhs, FolderInfo rhs) {
		if (lhs.mId < 0 || rhs.mId < 0) {
			return (lhs.mId < 0 ? 1 : 0) - (rhs.mId < 0 ? 1 : 0);
		}
		if (fragment.sortType == 1) {
			long l = new File(lhs.mPath).lastModified();
			long r = new File(rhs.mPath).lastModified();
			return l < r ? 1 : (l > r ? -1 : 0);
		}
		return lhs.mName.compareToIgnoreCase(rhs.mName);
	}
}
