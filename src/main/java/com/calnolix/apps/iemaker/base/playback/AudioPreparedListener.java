package com.calnolix.apps.iemaker.base.playback;

import android.media.MediaPlayer;
import android.view.View;

import com.calnolix.apps.res.DrawableRes;

/**
 * The course audio track is ready: it seeks to the start position and, unless playback was
 * paused meanwhile, starts with the action timer.
 */
class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
	final PlaybackController controller;
	private final int startPos;

	AudioPreparedListener(PlaybackController controller, int startPos) {
		this.controller = controller;
		this.startPos = startPos;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (controller.loadingBar != null) {
			controller.loadingBar.setVisibility(View.GONE);
		}
		if (startPos > 0) {
			mp.seekTo(startPos);
		}
		controller.playing = true;
		if (!controller.paused) {
			mp.start();
			controller.startProgressTimer(controller.audioName);
			if (controller.playButton != null) {
				controller.playButton.setImageResource(DrawableRes.base_pause);
			}
		}
	}
}
