package com.calnolix.apps.iemaker.base.widget;

import android.view.View;

/**
 * "Discard": closes the dialog and drops the course folder.
 */
class SaveDiscardListener implements View.OnClickListener {
	final SaveDialog dialog;

	SaveDiscardListener(SaveDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.mSaveHandler.discard(dialog.mCoursePath);
	}
}
