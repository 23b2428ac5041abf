package com.calnolix.apps.iemaker.base.widget;

import android.view.View;

/**
 * "Continue": closes the dialog and goes on where the user was.
 */
class SaveCancelListener implements View.OnClickListener {
	final SaveDialog dialog;

	SaveCancelListener(SaveDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.mSaveHandler.cancel();
	}
}
