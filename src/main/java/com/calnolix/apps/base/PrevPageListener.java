/*
 * Click handler that asks the shared manager to pick an image; it does not change the page itself.
 */
package com.calnolix.apps.base;

import android.view.View;

class PrevPageListener implements View.OnClickListener {
    final SlideManager manager;

    PrevPageListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        manager.pickImage();
    }
}
