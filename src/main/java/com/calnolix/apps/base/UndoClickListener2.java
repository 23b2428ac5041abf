/*
 * Click handler that calls undo on the touch view's paint view when one exists; touchView itself
 * must be non-null, or the tap throws.
 */
package com.calnolix.apps.base;

import android.view.View;

import com.calnolix.apps.iemaker.base.widget.PaintView;

class UndoClickListener2 implements View.OnClickListener {
    final SlideManager manager;

    UndoClickListener2(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        PaintView paintView = manager.touchView.getPaintView();
        if (paintView != null) {
            paintView.undo();
        }
    }
}
