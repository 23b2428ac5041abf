package com.calnolix.apps.iemaker.base.playback;

/**
 * Told when a course has played to its end; path is the course folder without a trailing
 * separator.
 */
public interface CourseSaveCallback {
	void onFinished(PlaybackController controller, String path);
}
