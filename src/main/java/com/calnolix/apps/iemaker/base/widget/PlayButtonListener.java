/*
 * Starts or resumes playback of the dialog's media path inside its base layout when the play
 * button is tapped.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;

class PlayButtonListener implements View.OnClickListener {

	PlayButtonListener(VideoAudioPlayDialog dialog) {
		this.dialog = dialog;
	}

	final VideoAudioPlayDialog dialog;
	
	@Override
	public void onClick(View v) {
		dialog.playMedia(dialog.mVideoPath, dialog.mContext, dialog.mBaseLayout);
	}
}
