package com.calnolix.apps.iemaker.base;

import android.os.RemoteException;
import android.view.View;

class RemoteClickListener implements View.OnClickListener {
    final PlaybackActivity activity;

    RemoteClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // courseService must already be set. The click collects an uncollected course and
        // uncollects a collected one; a RemoteException is only logged.
        try {
            if (this.activity.collectParams.isCollected()) {
                this.activity.courseService.uncollect(this.activity.collectParams);
            } else {
                this.activity.courseService.collect(this.activity.collectParams);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
