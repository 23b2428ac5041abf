/*
 * Click handler that shows or hides the manager's toolbar container; hiding uses GONE, so the
 * container also gives up its layout space.
 */
package com.calnolix.apps.base;

import android.view.View;

class PanelToggleListener implements View.OnClickListener {
    final SlideManager manager;

    PanelToggleListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        // Any non-visible state, including INVISIBLE, becomes visible.
        if (manager.toolbarContainer.getVisibility() != View.VISIBLE) {
            manager.toolbarContainer.setVisibility(View.VISIBLE);
        } else {
            manager.toolbarContainer.setVisibility(View.GONE);
        }
    }
}
