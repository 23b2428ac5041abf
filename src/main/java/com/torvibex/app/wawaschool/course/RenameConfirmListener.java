package com.torvibex.app.wawaschool.course;

import android.view.View;

/**
 * Confirm button of RenameDialog: closes it and hands the typed name to its callback.
 */
class RenameConfirmListener implements View.OnClickListener {
	private RenameDialog dialog;

	RenameConfirmListener(RenameDialog dialog) {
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
