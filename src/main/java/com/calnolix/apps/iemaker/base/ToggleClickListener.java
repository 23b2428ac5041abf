package com.calnolix.apps.iemaker.base;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final PlaybackActivity activity;

    ToggleClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Visibility 0 is VISIBLE, so INVISIBLE and GONE both count as hidden. Taps are ignored
        // when there is no control bar.
        if (this.activity.controlBar != null) {
            if (this.activity.controlBar.getVisibility() == 0) {
                this.activity.hideControls();
            } else {
                this.activity.showControls();
            }
        }
    }
}
