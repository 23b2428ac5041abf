package com.calnolix.apps.iemaker.base.playback;

/**
 * One entry of an inserted clip's timeline: type 0 video or 1 audio, action media_play,
 * media_pause or media_stop, the clip file and position, the main-audio time of the event, its
 * audio track and its index in the course actions.
 */
class MediaAction {
	final PlaybackController controller;
	int type;
	String action;
	String path;
	int position;
	int audioTime;
	String audioName;
	int actionIndex;

	MediaAction(PlaybackController controller, int type, String action, String path, int position,
			int audioTime, String audioName, int actionIndex) {
		this(controller, type, action, path, audioTime, audioName, actionIndex);
		this.position = position;
	}

	MediaAction(PlaybackController controller, int type, String action, String path, int audioTime,
			String audioName, int actionIndex) {
		this.controller = controller;
		this.type = type;
		this.action = action;
		this.path = path;
		this.audioTime = audioTime;
		this.audioName = audioName;
		this.actionIndex = actionIndex;
	}
}
