/*
 * Click handler that toggles draw mode 4: the toolbar is always reset first, and mode 4 is set
 * only if it was not already active.
 */
package com.calnolix.apps.base;

import android.view.View;

class EraserModeListener implements View.OnClickListener {
    final SlideManager manager;

    EraserModeListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        int previous = manager.drawMode;
        manager.resetToolbar();
        if (previous != 4) {
            manager.setDrawMode(4);
        }
    }
}
