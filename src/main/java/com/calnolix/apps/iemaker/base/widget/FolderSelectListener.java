package com.calnolix.apps.iemaker.base.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the folder chosen in the save dialog's spinner as the save target.
 */
class FolderSelectListener implements AdapterView.OnItemSelectedListener {
	final SaveDialog dialog;

	FolderSelectListener(SaveDialog dialog) {
		this.dialog = dialog;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
		dialog.mDestFolder = dialog.mLocalFolder.get(i);
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
