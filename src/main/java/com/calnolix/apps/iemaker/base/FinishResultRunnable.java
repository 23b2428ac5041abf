/*
 * Finishes the activity with RESULT_OK and a result Intent whose "courseProperty" extra carries
 * the activity's current course property.
 */
package com.calnolix.apps.iemaker.base;

import android.content.Intent;

class FinishResultRunnable implements Runnable {
    final PlaybackActivity activity;

    FinishResultRunnable(PlaybackActivity pactivity) {
        activity = pactivity;
    }

    @Override
    public void run() {
        Intent result = new Intent();
        result.putExtra("courseProperty", activity.courseProperty);
        activity.setResult(PlaybackActivity.RESULT_OK, result);
        activity.finish();
    }
}
