package com.calnolix.apps.iemaker.base.playback;

import android.media.MediaPlayer;

/**
 * A clip of the timeline ended before its recorded stop: the timeline jumps to its last entry,
 * which stops the clip and resumes the course audio.
 */
class ClipCompletionWithError implements MediaPlayer.OnCompletionListener {
	final PlaybackController controller;

	ClipCompletionWithError(PlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (controller.mediaActions != null && controller.maxActionIndex < controller.mediaActions.size() - 1) {
			controller.seekToAction(controller.mediaActions.size() - 1);
		}
	}
}
