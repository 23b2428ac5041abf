/*
 * Carries one time value fixed at construction and, when run, writes it into the controller's
 * current-time view after formatting it with BaseUtils.formatTime; if that view is null, nothing
 * happens.
 */
package com.calnolix.apps.iemaker.base.playback;

import com.calnolix.apps.iemaker.base.BaseUtils;

/**
 * Shows the playback time on the handler's thread.
 */
class ProgressTextUpdater implements Runnable {
	final PlaybackController controller;
	private final int time;

	ProgressTextUpdater(PlaybackController controller, int time) {
		this.controller = controller;
		this.time = time;
	}

	@Override
	public void run() {
		if (controller.currentTimeView != null) {
			controller.currentTimeView.setText(BaseUtils.formatTime(time));
		}
	}
}
