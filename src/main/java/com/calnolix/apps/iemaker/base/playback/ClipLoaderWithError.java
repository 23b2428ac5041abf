package com.calnolix.apps.iemaker.base.playback;

import android.net.Uri;

/**
 * Loads an inserted clip of the timeline (whose player has an error listener) as ClipLoader.
 */
class ClipLoaderWithError extends ClipLoader {
	ClipLoaderWithError(PlaybackController controller, Uri uri) {
		super(controller, uri);
	}
}
