package com.calnolix.apps.iemaker.base.playback;

/**
 * The playback position in ms from the start of the course.
 */
public interface PlaybackProgressListener {
	void onProgress(int time);
}
