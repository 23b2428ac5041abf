package com.calnolix.apps.iemaker.base;

import java.io.File;
import java.io.FileFilter;

/**
 * Admits the page images of a slide folder, pdf_page_<n>[_<m>] with an image extension. Other
 * names are left out, since PageNameComparator needs the leading page number.
 */
class PageFileFilter implements FileFilter {
	final SlideManager manager;

	PageFileFilter(SlideManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean accept(File file) {
		return file.isFile() && file.getName().toLowerCase().matches("pdf_page_\\d+(_\\d+)?\\.(jpg|jpeg|png|bmp)");
	}
}
