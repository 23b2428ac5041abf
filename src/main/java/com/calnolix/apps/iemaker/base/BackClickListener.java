/*
 * Shows the activity's share helper over its root layout when the bound view is clicked, reading
 * both fields at click time.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PlaybackActivity activity;

    BackClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
