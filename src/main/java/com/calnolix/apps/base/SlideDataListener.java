/*
 * Pushes loaded slide data into the manager in a fixed order. Pages go in first, then recorders
 * and text boxes, then recorder page ids are remapped. Last, the recorders of the current page are
 * restored on the touch view.
 */
package com.calnolix.apps.base;

import com.calnolix.apps.base.audioRecorder.AudioRecorderData;
import com.calnolix.apps.base.textbox.TextboxData;

import java.util.ArrayList;

class SlideDataListener implements LoadCallback {
    final SlideManager manager;

    SlideDataListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoaded(boolean success, ArrayList<SlidePage> pages, ArrayList<AudioRecorderData> recorders, ArrayList<TextboxData> textboxes) {
        int hash;
        manager.insertPages(pages);
        if (manager.audioRecordManager != null) {
            manager.audioRecordManager.setAudioRecorderList(recorders);
        }
        if (manager.textBoxManager != null) {
            // Each text box id is resolved through the manager's getPageId by way of
            // TextboxPageMapper, which reaches the manager through this listener.
            manager.textBoxManager.setItems(textboxes, new TextboxPageMapper(this));
        }
        manager.remapRecorderPageIds();
        // The success flag is not checked. Restoring is skipped when pageIndex is past the end of
        // the list, and the page's hashCode is the same key TouchClickListener passes when it adds
        // recorders.
        if (manager.pages != null && manager.pages.size() > manager.pageIndex) {
            hash = manager.pages.get(manager.pageIndex).hashCode();
            manager.restoreRecorders(manager.touchView, manager.touchView, hash);
        }
    }
}
