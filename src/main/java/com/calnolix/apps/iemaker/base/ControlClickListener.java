/*
 * Routes a click on the bound view through the activity's onBackPressed, so it takes the same path
 * as the system back key.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

class ControlClickListener implements View.OnClickListener {
    final PlaybackActivity activity;

    ControlClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.showSharePlayDialog();
    }
}
