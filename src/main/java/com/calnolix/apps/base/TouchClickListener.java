/*
 * Handles taps on the touch view by placing whichever one-shot tool is armed: a recorder, a text
 * box or a local-audio recorder. The tools are checked in that order, so at most one fires per
 * tap. The tap point is first mapped from zoomed screen coordinates into the original bitmap. Each
 * branch clears its flag and resets the toolbar even when nothing was added.
 */
package com.calnolix.apps.base;

import android.graphics.PointF;

import com.calnolix.apps.base.textbox.TextboxData;
import com.calnolix.apps.base.widgets.TouchView;

class TouchClickListener implements TouchView.OnClickListener {
    final SlideManager manager;

    TouchClickListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(TouchView touchView, int clickX, int clickY) {
        PointF transformed = manager.touchView.transformZoomScreenPointToOriginalBitmapRect(clickX, clickY);
        // The int casts truncate toward zero, so 12.9 becomes 12.
        int transformedX = (int) transformed.x;
        int transformedY = (int) transformed.y;
        if (manager.audioSelected && manager.audioRecordManager != null) {
            // A recorder is added only when a folder is set and pageIndex names an existing page;
            // the page's hashCode ties the recorder to that page.
            if (manager.folderPath != null && manager.pages != null && manager.pages.size() > manager.pageIndex) {
                int hash = manager.pages.get(manager.pageIndex).hashCode();
                // OR with 4 sets bit 2 on top of the user's permission bits, so a permission of 1
                // becomes 5.
                manager.audioRecordManager.addNewRecorder(manager.activity, touchView, touchView, transformedX, transformedY, hash, manager.folderPath, manager.userPermission | 4);
            }
            manager.audioSelected = false;
            manager.resetToolbar();
        } else if (manager.textSelected && manager.textBoxManager != null) {
            manager.textBoxManager.addItem(TextboxData.CHILD_TYPE_TEXTBOX, transformedX, transformedY, -2, -2);
            manager.textSelected = false;
            manager.resetToolbar();
        } else if (manager.localAudioSelected && manager.audioRecordManager != null) {
            if (manager.folderPath != null && manager.pages != null && manager.pages.size() > manager.pageIndex) {
                int hash = manager.pages.get(manager.pageIndex).hashCode();
                // The extra argument 1 is the only difference from the recorder branch above.
                manager.audioRecordManager.addNewRecorder(manager.activity, touchView, touchView, transformedX, transformedY, hash, manager.folderPath, manager.userPermission | 4, 1);
            }
            manager.localAudioSelected = false;
            manager.resetToolbar();
        }
    }
}
