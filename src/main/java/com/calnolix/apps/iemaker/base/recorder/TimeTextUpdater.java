/*
 * Resets the recorder's time view to the text that formatTime gives for zero elapsed time.
 */
package com.calnolix.apps.iemaker.base.recorder;

import com.calnolix.apps.iemaker.base.BaseUtils;

class TimeTextUpdater implements Runnable {
    final LessonRecorder writer;

    TimeTextUpdater(LessonRecorder recorder) {
        this.writer = recorder;
    }

    @Override
    public void run() {
        String timeStr = BaseUtils.formatTime(0L);
        writer.timeView.setText(timeStr);
    }
}
