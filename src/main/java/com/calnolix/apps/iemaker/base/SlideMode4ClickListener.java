/*
 * Toggles draw mode 4. A click sets mode 4 on SlideManager, and a click while already in mode 4
 * returns it to mode 0.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

class SlideMode4ClickListener implements View.OnClickListener {
    final SlideManager manager;

    SlideMode4ClickListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (manager.drawMode != 4)
            manager.setDrawMode(4);
        else
            manager.setDrawMode(0);
    }
}
