package com.calnolix.apps.iemaker.base.playback;

import android.media.MediaPlayer;
import android.net.Uri;

import com.calnolix.apps.iemaker.base.BaseUtils;

/**
 * Sets an inserted clip on the clip player and starts preparing it; the prepared listener
 * then starts playback.
 */
class ClipLoader implements Runnable {
	final PlaybackController controller;
	private final MediaPlayer player;
	private final Uri uri;

	ClipLoader(PlaybackController controller, Uri uri) {
		this.controller = controller;
		this.player = controller.clipPlayer;
		this.uri = uri;
	}

	@Override
	public void run() {
		try {
			player.setDataSource(controller.context, uri);
			player.prepareAsync();
		} catch (Exception e) {
			BaseUtils.log("ClipLoader", "cannot load " + uri + ": " + e);
		}
	}
}
