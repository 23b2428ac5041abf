package com.calnolix.apps.iemaker.base.playback;

import android.media.MediaPlayer;
import android.view.View;

import com.calnolix.apps.iemaker.base.BaseUtils;

/**
 * An inserted clip cannot play: the error is logged and the clip counts as ended.
 */
class ClipErrorListener implements MediaPlayer.OnErrorListener {
	final PlaybackController controller;

	ClipErrorListener(PlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		BaseUtils.log("ClipErrorListener", what + "/" + extra);
		if (controller.loadingBar != null) {
			controller.loadingBar.setVisibility(View.GONE);
		}
		return false;
	}
}
