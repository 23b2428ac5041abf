package com.calnolix.apps.iemaker.base.playback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Every 40 ms while an inserted clip plays (type 0 video, 1 audio): moves the clip timeline to
 * its next entry once that entry's clip position is reached.
 */
class VideoTimerTask extends TimerTask {
	final PlaybackController controller;
	private final Timer timer;
	private final int type;

	VideoTimerTask(PlaybackController controller, Timer timer, int type) {
		this.controller = controller;
		this.timer = timer;
		this.type = type;
	}

	@Override
	public void run() {
		if (controller.progressTimer != timer) {
			timer.cancel();
			return;
		}
		final int index = controller.findActiveIndex(controller.maxActionIndex, type);
		if (index > controller.maxActionIndex) {
			controller.maxActionIndex = index;
			controller.handler.post(new Runnable() {
				@Override
				public void run() {
					controller.seekToAction(index);
				}
			});
		}
	}
}
