package com.calnolix.apps.iemaker.base;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final PlaybackActivity activity;

    ActionClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.shareHelper.show(this.activity.rootLayout);
    }
}
