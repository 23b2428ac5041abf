/*
 * Declares the calls a slide source answers: whether a folder exists, the list of folders, and
 * saving a slide's metadata, returning a boolean.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.data.NormalProperty;

import java.util.ArrayList;

public interface SlideSourceCallback {
    boolean folderExists(String folderPath);

    ArrayList<NormalProperty> listFolders();

    boolean saveSlide(String title, String path, long time, long duration, String coverPath, String description);
}
