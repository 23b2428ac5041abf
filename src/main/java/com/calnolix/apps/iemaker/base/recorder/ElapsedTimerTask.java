/*
 * A timer task that computes the recording's running time and posts it to the display through the
 * recorder's handler as an ElapsedTimeUpdater.
 */
package com.calnolix.apps.iemaker.base.recorder;

import android.os.SystemClock;

import java.util.Timer;
import java.util.TimerTask;

class ElapsedTimerTask extends TimerTask {
    final LessonRecorder writer;

    public ElapsedTimerTask(LessonRecorder recorder, Timer timer) {
        this.writer = recorder;
        // The constructor also stores the given Timer on the recorder.
        recorder.timer = timer;
    }

    @Override
    public void run() {
        // The value is the time since startTime plus totalDuration: 5000 ms since start with
        // totalDuration 12000 gives 17000.
        long elapsedTime = SystemClock.elapsedRealtime() - writer.startTime + writer.totalDuration;
        if (writer.timeView != null) {
            writer.handler.post(new ElapsedTimeUpdater(this, elapsedTime));
        }
    }
}
