/*
 * Turns a choice in the resource menu into a picker dialog for the SlideManager: 0 and 1 open
 * resource pickers of types 0 and 1, 2 opens the audio picker, and 3 opens a type 2 picker that
 * can browse slide folders. Each dialog is set up the same way before it is shown.
 */
package com.calnolix.apps.iemaker.base;

import android.app.Dialog;

import com.calnolix.apps.iemaker.base.widget.ItemListDialog;
import com.calnolix.apps.iemaker.base.widget.mediapicker.AudioPickDialog;
import com.calnolix.apps.iemaker.base.widget.mediapicker.ResourcePickerDialog;
import oc.apps.DialogHelper2;

class ResourcePickListener implements ItemListDialog.ItemClickListener {
    final SlideManager manager;

    ResourcePickListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override // com.calnolix.apps.iemaker.base.widget.ItemListDialog.ItemClickListener
    public boolean onItemClick(Dialog dialog, int which) {
        switch (which) {
            case 0:
                // Only the type 0 picker receives the manager's cameraCallback.
                ResourcePickerDialog imageDialog = new ResourcePickerDialog(this.manager.activity, 0, this.manager.resourceItemCallback, this.manager.cameraCallback);
                DialogHelper2.setupDialog(imageDialog, 0, 0, 3);
                imageDialog.show();
                break;
            case 1:
                ResourcePickerDialog resourceDialog = new ResourcePickerDialog(this.manager.activity, 1, this.manager.resourceItemCallback);
                DialogHelper2.setupDialog(resourceDialog, 0, 0, 3);
                resourceDialog.show();
                break;
            case 2:
                AudioPickDialog audioPickDlg = new AudioPickDialog(this.manager.activity, this.manager.audioCallback);
                DialogHelper2.setupDialog(audioPickDlg, 0, 0, 3);
                audioPickDlg.show();
                break;
            case 3:
                // SlidesHandlerImpl keeps this listener so it can reach the manager's
                // slideListener when the picker asks for folders.
                ResourcePickerDialog slideDialog = new ResourcePickerDialog(this.manager.activity, 2, this.manager.resourceItemCallback, new SlidesHandlerImpl(this));
                DialogHelper2.setupDialog(slideDialog, 0, 0, 3);
                slideDialog.show();
                break;
            // Any other index opens nothing.
            default:
                break;
        }
        // The click is always reported handled, even for an unknown index.
        return true;
    }
}
