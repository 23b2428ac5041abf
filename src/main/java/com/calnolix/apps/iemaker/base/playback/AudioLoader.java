package com.calnolix.apps.iemaker.base.playback;

import android.media.MediaPlayer;
import android.net.Uri;

import com.calnolix.apps.iemaker.base.BaseUtils;

/**
 * Sets the course audio track on the main player and starts preparing it; the prepared listener
 * then starts playback.
 */
class AudioLoader implements Runnable {
	final PlaybackController controller;
	private final MediaPlayer player;
	private final Uri uri;

	AudioLoader(PlaybackController controller, Uri uri) {
		this.controller = controller;
		this.player = controller.audioPlayer;
		this.uri = uri;
	}

	@Override
	public void run() {
		try {
			player.setDataSource(controller.context, uri);
			player.prepareAsync();
		} catch (Exception e) {
			BaseUtils.log("AudioLoader", "cannot load " + uri + ": " + e);
		}
	}
}
