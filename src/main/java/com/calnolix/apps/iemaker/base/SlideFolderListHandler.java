/*
 * Supplies the save dialog's folder list from SlideManager's slideListener. When no slideListener
 * is set it returns null, not an empty list, so callers must allow for null.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.widget.SaveDialog.GetFolderListHandler;

import java.util.ArrayList;

class SlideFolderListHandler implements GetFolderListHandler {
    final SlideManager manager;

    SlideFolderListHandler(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public ArrayList<NormalProperty> getFolderList() {
        if (manager.slideListener != null)
            return manager.slideListener.listFolders();
        return null;
    }
}
