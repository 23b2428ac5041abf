/*
 * Toggles the local-audio tool. The new state is computed before resetToolbar, and the button is
 * selected only when it was off, so a second tap only resets the toolbar.
 */
package com.calnolix.apps.base;

import android.view.View;

class RecordModeToggleListener implements View.OnClickListener {
    final SlideManager manager;

    RecordModeToggleListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        boolean toggled = !manager.localAudioSelected;
        manager.resetToolbar();
        if (toggled) {
            manager.setLocalAudioButtonSelected(toggled);
        }
    }
}
