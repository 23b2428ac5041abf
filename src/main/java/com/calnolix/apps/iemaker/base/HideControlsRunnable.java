/*
 * Calls hideControls on the activity of the given HideControlsTask; that task posts this to the UI
 * thread.
 */
package com.calnolix.apps.iemaker.base;

class HideControlsRunnable implements Runnable {
    final HideControlsTask task;
    HideControlsRunnable(HideControlsTask hideControlsTask) {
        task = hideControlsTask;
    }

    @Override
    public void run() {
        task.activity.hideControls();
    }
}
