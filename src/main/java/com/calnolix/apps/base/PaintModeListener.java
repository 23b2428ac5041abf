/*
 * Click handler that toggles draw mode 2: the toolbar is always reset first, and mode 2 is set
 * only if it was not already active.
 */
package com.calnolix.apps.base;

import android.view.View;

class PaintModeListener implements View.OnClickListener {
    final SlideManager manager;

    PaintModeListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        int previous = manager.drawMode;
        manager.resetToolbar();
        if (previous != 2) {
            manager.setDrawMode(2);
        }
    }
}
