package com.calnolix.apps.iemaker.base;

import android.content.DialogInterface;

/**
 * Every button of the dialog triggers the callback, since which is ignored. A null callback makes
 * clicks do nothing.
 */
class DialogClickForwarder implements DialogInterface.OnClickListener {
    
    /**
     * The callback to invoke once the dialog is clicked.
     */
    private final DialogDoneCallback doneCallback;
    
    /**
     * Allows to create new instance that forwards
     * {@link DialogInterface.OnClickListener#onClick(DialogInterface, int)}
     * event to the given callback.
     * 
     * @param doneCallback  object that should encapsulate the target callback to wrap
     */
    DialogClickForwarder(DialogDoneCallback doneCallback) {
        this.doneCallback = doneCallback;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (doneCallback != null) {
            doneCallback.onDialogDone(dialog);
        }
    }
}
