/*
 * Accepts regular files whose name ends in .jpg, .jpeg or .png, with any letter case.
 */
package com.calnolix.apps.iemaker.base.playback;

import java.io.File;
import java.io.FileFilter;

/**
 * The page images in a course's Pdf folder.
 */
class PdfFileFilter implements FileFilter {
	final PlaybackController controller;

	PdfFileFilter(PlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public boolean accept(File file) {
		// Lower-casing first lets upper-case names such as PAGE.JPG match too.
		String name = file.getName().toLowerCase();
		return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
	}
}
