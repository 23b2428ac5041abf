/*
 * Whiteboard option of the course start dialog, which adds a whiteboard page through SlideManager.
 * The dialog passed in is neither used nor dismissed.
 */
package com.calnolix.apps.iemaker.base;

import android.app.Dialog;

import com.calnolix.apps.iemaker.base.widget.CourseStartDialog.WhiteboardClickListener;

class SlideWhiteboardClickListener implements WhiteboardClickListener {
    final SlideManager manager;

    SlideWhiteboardClickListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(Dialog pdfDialog) {
        manager.addWhiteboardPage();
    }
}
