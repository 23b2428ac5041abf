/*
 * Camera callback from the resource picker. It pauses recording on SlideManager, then starts photo
 * capture. The dialog passed in is neither used nor dismissed here.
 */
package com.calnolix.apps.iemaker.base;

import android.app.Dialog;

import com.calnolix.apps.iemaker.base.widget.mediapicker.ResourcePickerDialog.CameraClickCallback;

class SlideCameraClickListener implements CameraClickCallback {
    final SlideManager manager;

    SlideCameraClickListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(Dialog dialog) {
        manager.pauseRecording();

        manager.capturePhoto();
    }
}
