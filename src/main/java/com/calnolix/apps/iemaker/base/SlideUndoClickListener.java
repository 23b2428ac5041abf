/*
 * Undo action from the pen clear setting view. Like SlideUndoButtonListener, it calls undo on the
 * touch view's PaintView when there is one, and it needs touchView to be non-null.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.widget.PaintView;
import com.calnolix.apps.iemaker.base.widget.PenClearSettingView;

class SlideUndoClickListener implements PenClearSettingView.UndoClickListener {
    final SlideManager manager;

    SlideUndoClickListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick() {
        PaintView paintView = manager.touchView.getPaintView();
        if (paintView != null) {
            paintView.undo();
        }
    }
}
