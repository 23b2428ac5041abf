/*
 * Supplies the PDF picker with folders and with the slides in one folder. Both lookups reach
 * through the owning SlidePdfClickListener to its manager's slideListener, and both return null
 * when no slideListener is set.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.widget.mediapicker.LocalImported.SlidesHandler;

import java.util.ArrayList;

class SlidePdfSlidesHandler implements SlidesHandler {
    /**
     * Holds the click listener rather than the manager, so slideListener is read at each call
     * through pdfHandler.manager.
     */
    final SlidePdfClickListener pdfHandler;

    SlidePdfSlidesHandler(SlidePdfClickListener handler) {
        this.pdfHandler = handler;
    }

    @Override
    public ArrayList<NormalProperty> getSlidesFolderList() {
        if (pdfHandler.manager.slideListener != null)
            return pdfHandler.manager.slideListener.listFolders();
        return null;
    }

    @Override
    public ArrayList<NormalProperty> getSlidesListByFolderPath(String folderPath) {
        if (pdfHandler.manager.slideListener != null)
            return pdfHandler.manager.slideListener.listSlides(folderPath);
        return null;
    }
}
