package com.calnolix.apps.base;

import android.content.DialogInterface;

/**
 * Simplified callback interface for dialog button clicks
 */
public interface DialogCallback {
    /**
     * Invoked when the dialog button is clicked.
     * @param dialog the dialog that received the click
     */
    void onDialogClick(DialogInterface dialog);
}
