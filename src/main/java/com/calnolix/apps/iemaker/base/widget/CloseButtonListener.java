/*
 * Dismisses the dialog when its close button is tapped, and the dialog's onStop then stops
 * playback.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {

	CloseButtonListener(VideoAudioPlayDialog dialog) {
		this.dialog = dialog;
	}

	final VideoAudioPlayDialog dialog;
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
