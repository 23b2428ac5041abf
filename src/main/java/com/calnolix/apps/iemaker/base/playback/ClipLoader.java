package com.calnolix.apps.iemaker.base.playback;

import android.net.Uri;

/**
 * Sets an inserted clip on the clip player and starts preparing it; the prepared listener
 * then starts playback.
 */
class ClipLoader extends AudioLoader {
	ClipLoader(PlaybackController controller, Uri uri) {
		super(controller, controller.clipPlayer, uri);
	}
}
