package com.calnolix.apps.iemaker.base.playback;

import android.media.MediaPlayer;

/**
 * A course audio track ended: the next track plays, and after the last one the course is
 * finished.
 */
class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
	final PlaybackController controller;

	AudioCompletionListener(PlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		controller.cancelProgressTimer();
		if (controller.audioIndex + 1 < controller.audioItems.size()) {
			controller.seekToPosition(controller.audioIndex + 1, 0, controller.actionIndex + 1);
		} else {
			controller.onPlaybackFinished();
		}
	}
}
