/*
 * Each click on the bound view makes the activity play its previous section; no other state is
 * kept or checked.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

class PauseClickListener implements View.OnClickListener {
    final PlaybackActivity activity;

    PauseClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.playPreviousSection();
    }
}
