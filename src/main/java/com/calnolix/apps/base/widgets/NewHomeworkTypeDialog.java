package com.calnolix.apps.base.widgets;

import android.app.Dialog;

/**
 * Callback of the new-homework type choice: which is the chosen item's position.
 */
public class NewHomeworkTypeDialog {

	public interface SelectListener {
		void onClick(int which, Dialog dialog);
	}
}
