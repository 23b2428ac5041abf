/*
 * Handles a BaseDialog's positive button by passing the click, with the positive button id, to the
 * dialog's registered listener if one is set, then dismissing the dialog.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;

import com.calnolix.apps.base.widgets.BaseDialog;
import com.calnolix.apps.res.ViewIdRes;

public class PositiveButtonListener implements View.OnClickListener {

	public PositiveButtonListener(BaseDialog dialog) {
		this.dialog = dialog;
	}

	final BaseDialog dialog;
	
	@Override
	public void onClick(View v) {

		if (dialog.mPositiveButtonListener != null) {
			dialog.mPositiveButtonListener.onClick(dialog, ViewIdRes.positive_btn);
		}	
		
		dialog.dismiss();
	}
}
