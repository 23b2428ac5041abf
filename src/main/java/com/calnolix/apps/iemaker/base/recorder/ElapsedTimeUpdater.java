/*
 * Shows a precomputed elapsed time as formatted text in the recorder's time view; ElapsedTimerTask
 * posts it to the recorder's handler.
 */
package com.calnolix.apps.iemaker.base.recorder;

import com.calnolix.apps.iemaker.base.BaseUtils;

class ElapsedTimeUpdater implements Runnable {
    final ElapsedTimerTask task;
    private final long elapsed;

    ElapsedTimeUpdater(ElapsedTimerTask task, long elapsed) {
        this.task = task;
        this.elapsed = elapsed;
    }

    @Override
    public void run() {
        String timeStr = BaseUtils.formatTime(this.elapsed);
        task.writer.timeView.setText(timeStr);
    }
}
