/*
 * On each click, restarts the controls' hide timer and toggles the activity's volume panel;
 * nothing is toggled when there is no panel.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final PlaybackActivity activity;

    NextClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.scheduleHideControls();
        if (this.activity.volumePanel != null) {
            // INVISIBLE and GONE both count as hidden, so either state opens the panel.
            if (this.activity.volumePanel.getVisibility() != View.VISIBLE) {
                this.activity.showVolumePanel();
            } else {
                this.activity.hideVolumePanel();
            }
        }
    }
}
