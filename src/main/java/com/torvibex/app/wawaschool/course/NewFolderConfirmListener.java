package com.torvibex.app.wawaschool.course;

import android.view.View;

/**
 * Confirm button of NewFolderDialog: closes it and hands the typed name to its callback.
 */
class NewFolderConfirmListener implements View.OnClickListener {
	private NewFolderDialog dialog;

	NewFolderConfirmListener(NewFolderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String name = dialog.mNameEdit.getText().toString();
		dialog.dismiss();
		if (dialog.mConfirmCallback != null) {
			dialog.mConfirmCallback.onConfirm(name);
		}
	}
}
