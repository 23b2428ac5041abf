/*
 * Callback interface whose one method is handed the dialog that has finished.
 */
package com.calnolix.apps.iemaker.base;

import android.content.DialogInterface;

public abstract interface DialogDoneCallback {
  public abstract void onDialogDone(DialogInterface dialog);
}
