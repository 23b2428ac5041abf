package com.calnolix.apps.base;

import com.calnolix.apps.base.audioRecorder.AudioRecorderData;
import com.calnolix.apps.base.textbox.TextboxData;

import java.util.ArrayList;

/**
 * Applies loaded pages, then recorders, then textboxes. remapRecorderPageIds runs only after all
 * of them are set.
 */
class SlideDataListener implements LoadCallback {
    final SlideManager manager;

    SlideDataListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoaded(boolean success, ArrayList<SlidePage> pages, ArrayList<AudioRecorderData> recorders, ArrayList<TextboxData> textboxes) {
        int hash;
        SlideManager.access$2000(manager, pages);
        if (manager.recorderManager != null) {
            manager.recorderManager.setAudioRecorderList(recorders);
        }
        if (manager.textboxManager != null) {
            manager.textboxManager.loadTextboxes(textboxes, new TextboxPageMapper(this));
        }
        manager.remapRecorderPageIds();
        // The bounds check keeps pageIndex valid. The current page's hashCode is passed as its
        // identity.
        if (manager.pages != null && manager.pages.size() > manager.pageIndex) {
            hash = manager.pages.get(manager.pageIndex).hashCode();
            SlideManager.access$1800(manager, manager.touchView, manager.touchView, hash);
        }
    }
}
