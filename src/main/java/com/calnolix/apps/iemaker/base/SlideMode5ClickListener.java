/*
 * Toggles draw mode 5. A click sets mode 5 on SlideManager, and a click while already in mode 5
 * returns it to mode 0.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

class SlideMode5ClickListener implements View.OnClickListener {
    final SlideManager manager;

    SlideMode5ClickListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (manager.drawMode != 5)
            manager.setDrawMode(5);
        else
            manager.setDrawMode(0);
    }
}
