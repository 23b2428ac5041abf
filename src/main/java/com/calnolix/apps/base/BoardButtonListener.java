/*
 * Click handler that logs the tap and asks the shared SlideManager to insert a whiteboard page; it
 * keeps no state of its own.
 */
package com.calnolix.apps.base;

import android.view.View;

class BoardButtonListener implements View.OnClickListener {
    final SlideManager manager;

    BoardButtonListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        SlideUtils.log("SlideActivity", "mBoardBtn click");
        manager.insertWhiteboardPage();
    }
}
