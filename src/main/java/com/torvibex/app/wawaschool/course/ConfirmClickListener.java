package com.torvibex.app.wawaschool.course;

import android.view.View;

/**
 * Confirm button of SingleChoiceDialog: closes it and hands the checked row to its callback.
 */
class ConfirmClickListener implements View.OnClickListener {
	private SingleChoiceDialog dialog;

	ConfirmClickListener(SingleChoiceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int position = dialog.mListView.getCheckedItemPosition();
		dialog.dismiss();
		if (dialog.mConfirmCallback != null) {
			dialog.mConfirmCallback.onConfirm(position);
		}
	}
}
