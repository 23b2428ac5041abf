/*
 * Handles the add-page button. It closes any video dialog, then shows the add-page dialog at a
 * stored screen position.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

class SlideLocateClickListener implements View.OnClickListener {
    final SlideManager manager;

    SlideLocateClickListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
 
        manager.dismissVideoDialog();
        // On first use the x of addBtn in the window is stored in lastPageIndex and the y of
        // touchView in pendingPageIndex. Later clicks reuse them while they stay above 0.
        if (manager.lastPageIndex <= 0) {
            int loc[] = new int[2];
            manager.addBtn.getLocationInWindow(loc);
            manager.lastPageIndex = loc[0];
        }
        if (manager.pendingPageIndex <= 0) {
            int loc[] = new int[2];
            manager.touchView.getLocationInWindow(loc);
            manager.pendingPageIndex = loc[1];
        }
        
        manager.showAddPageDialog(manager.lastPageIndex, manager.pendingPageIndex);
    }
}
