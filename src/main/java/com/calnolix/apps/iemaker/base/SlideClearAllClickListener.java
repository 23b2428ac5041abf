/*
 * Clear-all handler for the pen clear setting view. It clears the current page and, if the draw
 * mode is 4, resets the mode to 0.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.widget.PenClearSettingView;

class SlideClearAllClickListener implements PenClearSettingView.ClearAllClickListener {
    final SlideManager manager;

    SlideClearAllClickListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick() {
        manager.clearPage();
        if (manager.drawMode == 4)
            manager.setDrawMode(0);
    }
}
