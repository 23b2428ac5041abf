/*
 * Dialog button handler that resumes recording on SlideManager, then clears its alertDialog
 * reference, whichever button was pressed.
 */
package com.calnolix.apps.iemaker.base;

import android.content.DialogInterface;

class SlideStopConfirmListener implements DialogInterface.OnClickListener {
    final SlideManager manager;

    SlideStopConfirmListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.startRecording();
        manager.alertDialog = null;
    }
}
