/*
 * Each click on the bound view toggles the activity between playing and paused through
 * togglePlayPause, with no checks here.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final PlaybackActivity activity;

    PlayClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.togglePlayPause();
    }
}
