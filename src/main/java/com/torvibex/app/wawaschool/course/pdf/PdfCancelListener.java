package com.torvibex.app.wawaschool.course.pdf;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * Cancel on the password dialog: closes it and the progress dialog; nothing is imported.
 */
class PdfCancelListener implements DialogInterface.OnClickListener {
	final PdfLoadHandler handler;
	private final ProgressDialog progress;

	PdfCancelListener(PdfLoadHandler handler, ProgressDialog progress) {
		this.handler = handler;
		this.progress = progress;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (progress != null) {
			progress.dismiss();
		}
	}
}
