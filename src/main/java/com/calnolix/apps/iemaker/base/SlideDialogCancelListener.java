/*
 * Cancel handler that drops SlideManager's alertDialog reference when the dialog is cancelled. It
 * does the same as SlideCancelDialogListener does on a button click.
 */
package com.calnolix.apps.iemaker.base;

import android.content.DialogInterface;

class SlideDialogCancelListener implements DialogInterface.OnCancelListener {
    final SlideManager manager;

    SlideDialogCancelListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        manager.alertDialog = null;
    }
}
