/*
 * A long press puts the activity into delete mode and starts dragging the pressed view; returning
 * false leaves the event unconsumed.
 */
package com.torvibex.app.wawaschool.course;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {

    final MergeActivity activity;
    
    ItemLongClickListener(MergeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onLongClick(View v) {
        activity.enterDeleteMode();
        activity.dragLayer.startDrag(v, null, 0);
        return false;
    }
    
}
