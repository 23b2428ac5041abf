/*
 * When the dialog's local audio player finishes a track, this listener stops playback and releases
 * the player through the dialog.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

	AudioCompletionListener(VideoAudioPlayDialog dialog) {
		this.dialog = dialog;
	}

	final VideoAudioPlayDialog dialog;
	
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		dialog.stopMediaPlay();
	}
}
