/*
 * Receives the media controller's touch-stop callback for the dialog and leaves the progress value
 * unused.
 */
package com.calnolix.apps.iemaker.base.widget;

class ProgressSeekListener implements MyMediaController.ProgressSeekListener {

	ProgressSeekListener(VideoAudioPlayDialog dialog) {
		this.dialog = dialog;
	}

	final VideoAudioPlayDialog dialog;
	
	@Override
	public void onTouchStop(int progress) {
	}
}
