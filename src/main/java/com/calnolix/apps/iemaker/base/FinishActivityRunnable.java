/*
 * Finishes the PlaybackActivity held by a PlaybackErrorListener when run, without setting a
 * result.
 */
package com.calnolix.apps.iemaker.base;

class FinishActivityRunnable implements Runnable {
    final PlaybackErrorListener listener;

    FinishActivityRunnable(PlaybackErrorListener penver) {
        listener = penver;
    }

    @Override
    public void run() {
        listener.activity.finish();
    }
}
