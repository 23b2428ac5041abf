/*
 * Timer task that clears the activity's hide timer, then posts the hiding of the controls to the
 * UI thread.
 */
package com.calnolix.apps.iemaker.base;

import java.util.TimerTask;

class HideControlsTask extends TimerTask {
    final PlaybackActivity activity;
    HideControlsTask(PlaybackActivity pactivity){
        activity= pactivity;
    }

    @Override
    public void run() {
        activity.cancelHideControls();
        activity.runOnUiThread(new HideControlsRunnable(this));
    }
}
