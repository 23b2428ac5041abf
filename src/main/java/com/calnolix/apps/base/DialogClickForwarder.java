/*
 * Adapts the two-argument DialogInterface click listener to a DialogCallback, dropping the index
 * of the button that was clicked.
 */
package com.calnolix.apps.base;

import android.content.DialogInterface;

/**
 * Forwards OnClickListener callbacks to a simple DialogCallback
 */
class DialogClickForwarder implements DialogInterface.OnClickListener {
    private final DialogCallback callback;

    DialogClickForwarder(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null callback is allowed; the click is then ignored.
        if (callback != null) {
            callback.onDialogClick(dialog);
        }
    }
}
