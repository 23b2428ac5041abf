/*
 * Click handler that calls turnPage(1) on the shared manager, and skips the call while no touch
 * view exists.
 */
package com.calnolix.apps.base;

import android.view.View;

class FirstViewListener implements View.OnClickListener {
    final SlideManager manager;

    FirstViewListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        if (manager.touchView != null) {
            manager.turnPage(1);
        }
    }
}
