/*
 * Click handler that forwards a tap to the activity's back-press handling, and does nothing while
 * the manager holds no activity.
 */
package com.calnolix.apps.base;

import android.view.View;

class BackPressListener implements View.OnClickListener {
    final SlideManager manager;

    BackPressListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        if (manager.activity != null) {
            manager.activity.onBackPressed();
        }
    }
}
