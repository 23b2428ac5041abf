/*
 * Bridges the resource picker's camera callback to the owning SlideManager, so choosing the camera
 * option starts image capture; the dialog argument is not used.
 */
package com.calnolix.apps.base;

import android.app.Dialog;

import com.calnolix.apps.iemaker.base.widget.mediapicker.ResourcePickerDialog;

/** Handles camera click in the resource picker */
class CameraClickListener implements ResourcePickerDialog.CameraClickCallback {
    
    final SlideManager owner;
    
    CameraClickListener(SlideManager slideManager) {
        this.owner = slideManager;
    }
    
    @Override
    public void onClick(Dialog dialog) {
        owner.captureImage();
    }
}
