/*
 * Confirm-button callback for the password dialog. It reads the text typed into the dialog's
 * password field and passes it to the render thread started by PdfConverter.loadPdf.
 */
package com.torvibex.app.wawaschool.course.pdf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.lqwawa.apps.weike.R;

// CALLBACKS FOR PASSWORD DIALOG
class PdfPasswordListener implements DialogInterface.OnClickListener {
	final PdfLoadHandler pdfHandler;
	
	PdfPasswordListener(PdfLoadHandler pdfHandler) {
		this.pdfHandler = pdfHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EditText passField = (EditText) ((AlertDialog) dialog).findViewById(R.id.pdf_password);
		PdfConverter.renderer.submitPassword(passField.getText().toString());
	}
}
