/*
 * Click handler that toggles toolbarContainer. It is made VISIBLE when in any other state,
 * INVISIBLE included, and it is hidden with GONE when it is visible.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

class SlideToggleVisibilityListener implements View.OnClickListener {
    final SlideManager manager;

    SlideToggleVisibilityListener(SlideManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onClick(View v) 
    {
        if (manager.toolbarContainer.getVisibility() != View.VISIBLE) {
            manager.toolbarContainer.setVisibility(View.VISIBLE);
        }
        else {
            manager.toolbarContainer.setVisibility(View.GONE);
        }
    }
}
