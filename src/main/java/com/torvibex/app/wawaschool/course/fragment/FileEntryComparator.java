package com.torvibex.app.wawaschool.course.fragment;

import java.util.Comparator;

/**
 * Folders before files, each by path, ignoring case.
 */
class FileEntryComparator implements Comparator<FileEntry> {
	@Override
	public int compare(FileEntry a, FileEntry b) {
		if (a.isDirectory != b.isDirectory) {
			return a.isDirectory ? -1 : 1;
		}
		return a.path.compareToIgnoreCase(b.path);
	}
}
