/*
 * Forwards an item picked in the audio picker to SlideManager, which shows the audio dialog for
 * its path and duration. The picker dialog is then dismissed, unless it is null.
 */
package com.calnolix.apps.iemaker.base;

import android.app.Dialog;

import com.calnolix.apps.iemaker.base.widget.mediapicker.AudioPickDialog.AudioItemClickCallback;

class SlideAudioItemClickListener implements AudioItemClickCallback {
    final SlideManager manager;

    SlideAudioItemClickListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(Dialog audioDialog, String path, int duration) {
        manager.showAudioDialog(path, duration);
        if (audioDialog != null)
            audioDialog.dismiss();
    }
}
