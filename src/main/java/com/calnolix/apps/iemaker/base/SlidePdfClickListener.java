/*
 * When the PDF option of the course start dialog is clicked, opens a ResourcePickerDialog with 2
 * as its mode argument, the manager's resource item callback, and a SlidePdfSlidesHandler that
 * supplies folder and slide lists. The start dialog passed in is left open.
 */
package com.calnolix.apps.iemaker.base;

import android.app.Dialog;

import oc.apps.DialogHelper2;
import com.calnolix.apps.iemaker.base.widget.CourseStartDialog.PdfClickListener;
import com.calnolix.apps.iemaker.base.widget.mediapicker.ResourcePickerDialog;

class SlidePdfClickListener implements PdfClickListener {
    final SlideManager manager;

    SlidePdfClickListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(Dialog pdfDialog) {
        ResourcePickerDialog dialog = new ResourcePickerDialog(manager.activity, 2,
                manager.resourceItemCallback,  new SlidePdfSlidesHandler(this));
        // The window is set up before show is called, on the new picker rather than on the start
        // dialog.
        DialogHelper2.setupWindow(dialog, 0, 0, 3);
        dialog.show();
    }
}
