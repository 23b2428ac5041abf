package com.calnolix.apps.iemaker.base.playback;

import android.media.MediaPlayer;
import android.net.Uri;

import com.calnolix.apps.iemaker.base.BaseUtils;

/**
 * Sets a sound on a player (the course audio track on the main player unless another is given)
 * and starts preparing it; the prepared listener then starts playback.
 */
class AudioLoader implements Runnable {
	final PlaybackController controller;
	private final MediaPlayer player;
	private final Uri uri;

	AudioLoader(PlaybackController controller, Uri uri) {
		this(controller, controller.audioPlayer, uri);
	}

	AudioLoader(PlaybackController controller, MediaPlayer player, Uri uri) {
		this.controller = controller;
		this.player = player;
		this.uri = uri;
	}

	@Override
	public void run() {
		try {
			player.setDataSource(controller.context, uri);
			player.prepareAsync();
		} catch (Exception e) {
			BaseUtils.log(getClass().getSimpleName(), "cannot load " + uri + ": " + e);
		}
	}
}
