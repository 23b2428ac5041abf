/*
 * Handles the password dialog's confirm button: it reads the typed text from the inflated password
 * field and queues it on the render thread started by PdfPageExporter.startExport. That thread
 * then tries the password and reports back to ExportHandler.
 */
package com.calnolix.apps.base.pdf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.calnolix.apps.resources.ViewIds;

class PasswordConfirmListener implements DialogInterface.OnClickListener{
	final ExportHandler handler;

	PasswordConfirmListener(ExportHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		EditText passwordView = (EditText) ((AlertDialog)dialog).findViewById(ViewIds.pdf_password);
		PdfPageExporter.pageCount.submitPassword(passwordView.getText().toString());
	}
	
}
