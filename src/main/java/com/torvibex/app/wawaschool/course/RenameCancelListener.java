/*
 * Only dismisses the dialog and discards the typed name; the dialog's confirm callback is not
 * called here.
 */
package com.torvibex.app.wawaschool.course;

import android.view.View;

/**
 * Cancel button of RenameDialog: closes it.
 */
class RenameCancelListener implements View.OnClickListener {
	private RenameDialog dialog;

	RenameCancelListener(RenameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
