package com.calnolix.apps.iemaker.base.playback;

import android.media.MediaPlayer;
import android.view.View;

/**
 * An inserted clip of the timeline is ready: it plays from the start position.
 */
class ClipPreparedWithError implements MediaPlayer.OnPreparedListener {
	final PlaybackController controller;
	private final int startPos;

	ClipPreparedWithError(PlaybackController controller, int startPos) {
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
		mp.start();
	}
}
