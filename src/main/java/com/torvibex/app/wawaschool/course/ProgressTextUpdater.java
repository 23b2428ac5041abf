/*
 * Forwards each player progress callback as a ProgressTextRunnable posted to the activity's
 * message handler, so the time label changes on that handler's thread.
 */
package com.torvibex.app.wawaschool.course;

import com.calnolix.apps.iemaker.base.playback.PlaybackProgressListener;

class ProgressTextUpdater implements PlaybackProgressListener {

    final MergeActivity activity;
    
    ProgressTextUpdater(MergeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onProgress(int progress) {
        Runnable runnable = new ProgressTextRunnable(this, progress);
        activity.messageHandler.post(runnable);
    }
}
