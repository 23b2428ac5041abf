/*
 * Toggles the recorder tool. The new state is computed before resetToolbar, and the button is
 * selected only when it was off, so a second tap only resets the toolbar.
 */
package com.calnolix.apps.base;

import android.view.View;

class RecorderToggleListener implements View.OnClickListener {
    final SlideManager manager;

    RecorderToggleListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        boolean toggled = !manager.audioSelected;
        manager.resetToolbar();
        if (toggled) {
            manager.setAudioButtonSelected(toggled);
        }
    }
}
