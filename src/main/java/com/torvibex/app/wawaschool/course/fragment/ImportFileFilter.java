package com.torvibex.app.wawaschool.course.fragment;

import java.io.File;
import java.io.FileFilter;

/**
 * What the import browser lists: folders, and the files it can import (.pdf, .png, .jpg, .jpeg).
 */
class ImportFileFilter implements FileFilter {
	@Override
	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}
		String name = file.getName().toLowerCase();
		return name.endsWith(".pdf") || isImage(name);
	}

	static boolean isImage(String name) {
		return name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg");
	}
}
