/*
 * Handles keys while a video plays: back hides the controller and dismisses the video dialog,
 * volume and mute keys pass through, and every other key is consumed.
 */
package com.calnolix.apps.iemaker.base;

import android.view.KeyEvent;
import android.view.View;
import android.widget.MediaController;

class VideoKeyListener implements View.OnKeyListener {
    private final MediaController mediaController;
    final VideoPlayTask task;

    VideoKeyListener(VideoPlayTask task, MediaController mediaController) {
        this.task = task;
        this.mediaController = mediaController;
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // back closes the video; volume and mute keys are left to the system
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.mediaController.hide();
            this.task.manager.dismissVideoDialog();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            return false;
        }
        // Returning true consumes the key, so keys other than back and volume do nothing while the
        // video has focus.
        return true;
    }
}
