/*
 * Fills the save dialog's folder list from courseListener, where SlideFolderListHandler reads
 * slideListener. It returns null when courseListener is not set, so callers must allow for null.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.widget.SaveDialog.GetFolderListHandler;

import java.util.ArrayList;

class SlideSaveFolderListHandler implements GetFolderListHandler {
    final SlideManager manager;

    SlideSaveFolderListHandler(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public ArrayList<NormalProperty> getFolderList() {
        if (manager.courseListener != null) {
            return manager.courseListener.listFolders();
        }

        return null;
    }
}
