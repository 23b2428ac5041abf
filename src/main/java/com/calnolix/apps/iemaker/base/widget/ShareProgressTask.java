/*
 * Advances the share-play position 500 ms per tick, capped at the share duration, so 9800 of 10000
 * becomes 10000. The next tick then cancels the timer and posts a stop to the dialog's handler.
 */
package com.calnolix.apps.iemaker.base.widget;

import java.util.TimerTask;

class ShareProgressTask extends TimerTask {

	ShareProgressTask(VideoAudioPlayDialog dialog) {
		this.dialog = dialog;
	}

	final VideoAudioPlayDialog dialog;
	
	@Override
	public void run() {

		if (dialog.mPlayingTime < dialog.mShareVideoDuration) {
			dialog.mPlayingTime += 500;
			if (dialog.mPlayingTime > dialog.mShareVideoDuration) {
				dialog.mPlayingTime = dialog.mShareVideoDuration;
			}
		}
		else {
			dialog.stopSharePlayingAnsycTimer();
			dialog.mHandler.post(new StopPlayRunnable(this));
		}
	
	}
}
