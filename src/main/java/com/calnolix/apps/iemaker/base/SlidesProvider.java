/*
 * Declares a slide source that checks folders and lists folders and the slides inside one folder.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.data.NormalProperty;

import java.util.ArrayList;

public interface SlidesProvider {
    boolean folderExists(String folderPath);

    ArrayList<NormalProperty> listFolders();

    ArrayList<NormalProperty> listSlides(String folderPath);
}
