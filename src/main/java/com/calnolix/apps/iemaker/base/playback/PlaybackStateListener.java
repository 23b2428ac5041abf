package com.calnolix.apps.iemaker.base.playback;

/**
 * Download progress of a course given by URL: progress is the index of the section whose page
 * has arrived, and ready tells that playback can start.
 */
public interface PlaybackStateListener {
	void onPlaybackState(int progress, boolean ready);
}
