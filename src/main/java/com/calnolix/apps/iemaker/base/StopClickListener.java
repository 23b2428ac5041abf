/*
 * Each click on the bound view makes the activity play its next section through playNextSection;
 * this class keeps no other state.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

class StopClickListener implements View.OnClickListener {
    final PlaybackActivity activity;

    StopClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.playNextSection();
    }
}
