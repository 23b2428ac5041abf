package com.calnolix.apps.iemaker.base.playback;

import android.media.MediaPlayer;

/**
 * A previewed clip ended: its player is released.
 */
class ClipCompletionListener implements MediaPlayer.OnCompletionListener {
	final PlaybackController controller;

	ClipCompletionListener(PlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		controller.stopAudio();
	}
}
