/*
 * Answers the slide picker's folder and slide list requests by reaching through its
 * ResourcePickListener to the SlideManager's slideListener at call time, so a listener set later
 * is still used.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.widget.mediapicker.LocalImported;

import java.util.ArrayList;

class SlidesHandlerImpl implements LocalImported.SlidesHandler {
    final ResourcePickListener pickListener;

    SlidesHandlerImpl(ResourcePickListener pickListener) {
        this.pickListener = pickListener;
    }

    @Override // com.calnolix.apps.iemaker.base.widget.mediapicker.LocalImported.SlidesHandler
    public ArrayList<NormalProperty> getSlidesFolderList() {
        // Both methods return null rather than an empty list when the manager has no
        // slideListener, so callers must handle null.
        return this.pickListener.manager.slideListener != null ? this.pickListener.manager.slideListener.listFolders() : null;
    }

    @Override // com.calnolix.apps.iemaker.base.widget.mediapicker.LocalImported.SlidesHandler
    public ArrayList<NormalProperty> getSlidesListByFolderPath(String path) {
        return this.pickListener.manager.slideListener != null ? this.pickListener.manager.slideListener.listSlides(path) : null;
    }
}
