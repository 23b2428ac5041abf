/*
 * Opens the activity's save dialog on click unless the container holds exactly one child, in which
 * case the click is ignored.
 */
package com.torvibex.app.wawaschool.course;

import android.view.View;

class ChildCountClickListener implements View.OnClickListener {

    final MergeActivity activity;
    
    ChildCountClickListener(MergeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (activity.container.getChildCount() != 1) {
            activity.showSaveDialog();
        }
    }
}
