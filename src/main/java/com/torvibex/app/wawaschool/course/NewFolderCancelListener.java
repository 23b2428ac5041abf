/*
 * Only dismisses the dialog; the typed name is not read, and the confirm callback is not called on
 * cancel.
 */
package com.torvibex.app.wawaschool.course;

import android.view.View;

/**
 * Cancel button of NewFolderDialog: closes it.
 */
class NewFolderCancelListener implements View.OnClickListener {
	private NewFolderDialog dialog;

	NewFolderCancelListener(NewFolderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
