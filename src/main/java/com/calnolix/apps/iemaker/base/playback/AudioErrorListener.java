package com.calnolix.apps.iemaker.base.playback;

import android.media.MediaPlayer;
import android.view.View;

import com.calnolix.apps.iemaker.base.BaseUtils;

/**
 * A course audio track cannot play: the error is logged and, by answering false, the player goes
 * on as if the track had ended.
 */
class AudioErrorListener implements MediaPlayer.OnErrorListener {
	final PlaybackController controller;
	private final int position;

	AudioErrorListener(PlaybackController controller, int position) {
		this.controller = controller;
		this.position = position;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		BaseUtils.log("AudioErrorListener", controller.audioName + " at " + position + ": " + what + "/" + extra);
		if (controller.loadingBar != null) {
			controller.loadingBar.setVisibility(View.GONE);
		}
		return false;
	}
}
