package com.calnolix.apps.iemaker.base.playback;

/**
 * Takes a stopped inserted video off the page.
 */
class VideoStopper implements Runnable {
	final PlaybackController controller;

	VideoStopper(PlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		if (controller.videoView != null) {
			controller.getTouchView().removeView(controller.videoView);
			controller.videoView = null;
		}
	}
}
