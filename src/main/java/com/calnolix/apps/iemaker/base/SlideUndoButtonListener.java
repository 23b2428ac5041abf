/*
 * Undo button handler that calls undo on the touch view's PaintView. touchView must be set, while
 * a null PaintView is skipped.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

import com.calnolix.apps.iemaker.base.widget.PaintView;

class SlideUndoButtonListener implements View.OnClickListener {
    final SlideManager manager;

    SlideUndoButtonListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        PaintView paintView = manager.touchView.getPaintView();
        if (paintView != null)
            paintView.undo();
    }
}
