package com.torvibex.app.wawaschool.course.fragment;

/**
 * One row of the import browser: a folder or a file.
 */
class FileEntry {
	final ImportFragment fragment;
	String path;
	boolean isDirectory;

	FileEntry(ImportFragment fragment, String path, boolean isDirectory) {
		this.fragment = fragment;
		this.path = path;
		this.isDirectory = isDirectory;
	}
}
