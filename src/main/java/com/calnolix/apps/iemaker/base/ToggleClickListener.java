package com.calnolix.apps.iemaker.base;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final PlaybackActivity activity;

    ToggleClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Only VISIBLE counts as shown, so INVISIBLE and GONE both count as hidden. Taps are ignored
        // when there is no control bar.
        if (this.activity.controlBar != null) {
            if (this.activity.controlBar.getVisibility() == View.VISIBLE) {
                this.activity.hideControls();
            } else {
                this.activity.showControls();
            }
        }
    }
}
