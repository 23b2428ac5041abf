/*
 * Toggles draw mode 2. A click sets mode 2 on SlideManager, and a click while already in mode 2
 * returns it to mode 0.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

class SlideMode2ClickListener implements View.OnClickListener {
    final SlideManager manager;

    SlideMode2ClickListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (manager.drawMode != 2)
            manager.setDrawMode(2);
        else
            manager.setDrawMode(0);
    }
}
