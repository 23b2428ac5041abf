package com.calnolix.apps.iemaker.base.playback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Every 40 ms: runs, on the handler's thread and in order, each course action that has come due
 * on the audio track name.
 */
class AudioTimerTask extends TimerTask {
	final PlaybackController controller;
	private final String name;
	private final Timer timer;

	AudioTimerTask(PlaybackController controller, String name, Timer timer) {
		this.controller = controller;
		this.name = name;
		this.timer = timer;
	}

	@Override
	public void run() {
		if (controller.progressTimer != timer) {
			timer.cancel();
			return;
		}
		int index = controller.findNextActionIndex(name);
		while (index >= 0 && index == controller.actionIndex + 1) {
			final int due = index;
			controller.actionIndex = due;
			controller.handler.post(new Runnable() {
				@Override
				public void run() {
					controller.executeAction(due);
				}
			});
			index = controller.findNextActionIndex(name);
		}
	}
}
