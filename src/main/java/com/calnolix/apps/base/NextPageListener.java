/*
 * Click handler that asks the shared manager to capture an image; it does not change the page
 * itself.
 */
package com.calnolix.apps.base;

import android.view.View;

class NextPageListener implements View.OnClickListener {
    final SlideManager manager;

    NextPageListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        manager.captureImage();
    }
}
