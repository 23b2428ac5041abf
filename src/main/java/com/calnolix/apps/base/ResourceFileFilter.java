package com.calnolix.apps.base;

import java.io.File;
import java.io.FileFilter;

/**
 * Lets through only page images named pdf_page_<n>[_<m>] with an image extension, the names
 * PageNameComparator can order.
 */
class ResourceFileFilter implements FileFilter {
    final SlideManager manager;

    ResourceFileFilter(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile()
            && file.getName().toLowerCase().matches("pdf_page_\\d+(_\\d+)?\\.(jpg|jpeg|png|bmp)");
    }
}
