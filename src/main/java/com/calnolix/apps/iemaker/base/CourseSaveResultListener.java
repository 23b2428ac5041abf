/*
 * Once the controller finishes saving, returns the activity's courseProperty to the caller with
 * RESULT_OK and closes the activity; controller and path are not used.
 */
package com.calnolix.apps.iemaker.base;

import android.content.Intent;

import com.calnolix.apps.iemaker.base.playback.CourseSaveCallback;
import com.calnolix.apps.iemaker.base.playback.PlaybackController;
import android.app.Activity;

class CourseSaveResultListener implements CourseSaveCallback {
    final PlaybackActivity activity;

    CourseSaveResultListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override // com.calnolix.apps.iemaker.base.playback.CourseSaveCallback
    public void onFinished(PlaybackController controller, String path) {
        Intent data = new Intent();
        data.putExtra("courseProperty", this.activity.courseProperty);
        // The result is set before finish so it is delivered with the closing activity.
        this.activity.setResult(Activity.RESULT_OK, data);
        this.activity.finish();
    }
}
