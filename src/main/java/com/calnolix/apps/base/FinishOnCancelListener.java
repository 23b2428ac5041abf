/*
 * Ends the owning SlideManager's activity when the dialog is cancelled, so backing out of this
 * dialog closes the whole screen.
 */
package com.calnolix.apps.base;

import android.content.DialogInterface;

/** Finishes the activity when the dialog is cancelled */
class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    
    final SlideManager owner;
    
    FinishOnCancelListener(SlideManager slideManager) {
        this.owner = slideManager;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        owner.activity.finish();
    }
}
