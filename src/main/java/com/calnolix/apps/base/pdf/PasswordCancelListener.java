/*
 * Handles the password dialog's cancel button by closing it and the export progress dialog;
 * nothing is sent to the result handler.
 */
package com.calnolix.apps.base.pdf;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class PasswordCancelListener implements DialogInterface.OnClickListener {
	final ExportHandler handler;
	private final ProgressDialog progress;

	PasswordCancelListener(ExportHandler handler, ProgressDialog progress) {
		this.handler = handler;
		this.progress = progress;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if(progress != null) {
			progress.dismiss();
		}
	}

}
