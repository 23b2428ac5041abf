/*
 * Maps the position picked in the new-homework type dialog to a manager action: 0 opens the import
 * dialog, 1 inserts a whiteboard page, 2 captures an image and 3 picks an image.
 */
package com.calnolix.apps.base;

import android.app.Dialog;

import com.calnolix.apps.base.widgets.NewHomeworkTypeDialog;

class MenuActionListener implements NewHomeworkTypeDialog.SelectListener {
    final SlideManager manager;

    MenuActionListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(int which, Dialog dialog) {
        switch (which) {
            case 0:
                manager.showImportDialog();
                break;
            case 1:
                manager.insertWhiteboardPage();
                break;
            case 2:
                manager.captureImage();
                break;
            case 3:
                manager.pickImage();
                break;
            // Any other position is ignored, and this listener never dismisses the dialog.
            default:
                break;
        }
    }
}
