/*
 * Callback for the resource picker that inserts an image page from the picked item's name. It
 * ignores the path, index and count, then closes the dialog when one was passed.
 */
package com.calnolix.apps.base;

import android.app.Dialog;

import com.calnolix.apps.iemaker.base.widget.mediapicker.ResourcePickerDialog;

class ResourcePickListener implements ResourcePickerDialog.ResourceItemClickCallback {
    final SlideManager manager;

    ResourcePickListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(Dialog dialog, String name, String path, int index, int count) {
        manager.insertImagePage(name);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
