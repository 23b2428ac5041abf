/*
 * Dialog button handler that only clears SlideManager's alertDialog reference, whichever button
 * was pressed.
 */
package com.calnolix.apps.iemaker.base;

import android.content.DialogInterface;

class SlideCancelDialogListener implements DialogInterface.OnClickListener {
    final SlideManager manager;

    SlideCancelDialogListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.alertDialog = null;
    }
}
