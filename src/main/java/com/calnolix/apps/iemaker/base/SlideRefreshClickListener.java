/*
 * Click handler that closes any video dialog on the manager, then runs the manager's back-press
 * handling.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

class SlideRefreshClickListener implements View.OnClickListener {
    final SlideManager manager;

    SlideRefreshClickListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.dismissVideoDialog();
        manager.onBackPressed();
    }
}
