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
        // courseService must already be set. A RemoteException is only logged, so a failed
        // registration is silent.
        try {
            this.activity.courseService.register(this.activity.serviceListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
