/*
 * Only dismisses the dialog; unlike the confirm listener, it reads no checked row and never calls
 * the confirm callback.
 */
package com.torvibex.app.wawaschool.course;

import android.view.View;

/**
 * Cancel button of SingleChoiceDialog: closes it.
 */
class CancelClickListener implements View.OnClickListener {
	private SingleChoiceDialog dialog;

	CancelClickListener(SingleChoiceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
