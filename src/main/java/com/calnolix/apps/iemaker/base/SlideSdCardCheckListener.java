/*
 * Record button handler that checks the SD card state before starting. A state of 0 starts
 * recording on SlideManager, a positive state shows the sdcard_full message and a negative state
 * shows the sdcard_mount message.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

import com.calnolix.apps.res.StringResource;

class SlideSdCardCheckListener implements View.OnClickListener {
    final SlideManager manager;

    SlideSdCardCheckListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        int ret = BaseUtils.getSdCardState();
        if (ret == 0)
            manager.startRecording();
        else if (ret > 0)
            BaseUtils.showMessage(manager.activity, manager.activity.getString(StringResource.sdcard_full), null);
        else if (ret < 0)
            BaseUtils.showMessage(manager.activity, manager.activity.getString(StringResource.sdcard_mount),
                null);
    }
}
