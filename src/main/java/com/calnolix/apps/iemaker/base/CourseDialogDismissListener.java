/*
 * Opens the activity's share-play dialog on each click of the bound view; the listener holds no
 * state besides the activity.
 */
package com.calnolix.apps.iemaker.base;

import android.content.DialogInterface;
import android.content.Intent;

class CourseDialogDismissListener implements DialogDoneCallback {
    final PlaybackActivity activity;

    CourseDialogDismissListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override // com.calnolix.apps.iemaker.base.DialogDoneCallback
    public void onDialogDone(DialogInterface dialog) {
        Intent data = new Intent();
        data.putExtra("courseProperty", this.activity.courseProperty);
        // setResult must come before finish, or the result would not reach the caller.
        this.activity.setResult(10, data);
        this.activity.finish();
    }
}
