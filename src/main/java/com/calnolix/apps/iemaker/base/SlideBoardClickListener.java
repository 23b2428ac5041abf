/*
 * Click handler for the board button. It closes any video dialog on the manager, logs the click
 * and adds a whiteboard page.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

class SlideBoardClickListener implements View.OnClickListener {
    final SlideManager manager;

    SlideBoardClickListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.dismissVideoDialog();

        BaseUtils.log("SlideActivity", "mBoardBtn click");
        manager.addWhiteboardPage();
    }
}
