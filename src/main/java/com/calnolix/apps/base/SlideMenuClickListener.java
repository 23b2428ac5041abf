package com.calnolix.apps.base;

import android.content.DialogInterface;

/** Handles slide menu item clicks */
class SlideMenuClickListener implements DialogInterface.OnClickListener {
    
    final SlideManager owner;
    
    SlideMenuClickListener(SlideManager slideManager) {
        this.owner = slideManager;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the item's position in the menu list, so these cases must follow the order of
        // the menu items; other positions do nothing.
        switch (which) {
            case 0: // Add new blank page
                owner.insertWhiteboardPage();
                break;
            case 1: // Add image from camera
                owner.captureImage();
                break;
            case 2: // Add image from gallery
                owner.pickImage();
                break;
        }
    }
}
