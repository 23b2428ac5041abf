/*
 * Receives MediaRecorder error callbacks for a LessonRecorder, keeps that recorder, and takes no
 * action on errors.
 */
package com.calnolix.apps.iemaker.base.recorder;

import android.media.MediaRecorder;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    RecorderErrorListener(LessonRecorder r) {
        mRecorder = r;
    }
    
    final LessonRecorder mRecorder;

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
    }
}
