/*
 * Click handler that only asks SlideManager to pause recording. The clicked view is ignored.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

class SlideCameraButtonListener implements View.OnClickListener {
    final SlideManager manager;

    SlideCameraButtonListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.pauseRecording();
    }
}
