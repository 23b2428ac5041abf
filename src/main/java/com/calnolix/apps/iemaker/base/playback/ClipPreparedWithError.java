package com.calnolix.apps.iemaker.base.playback;

/**
 * An inserted clip of the timeline is ready: it plays from the start position.
 */
class ClipPreparedWithError extends ClipPreparedListener {
	ClipPreparedWithError(PlaybackController controller, int startPos) {
		super(controller, startPos);
	}
}
