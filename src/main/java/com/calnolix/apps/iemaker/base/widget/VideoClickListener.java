/*
 * Pauses the dialog's current video view when it is tapped during playback; a tap while paused
 * leaves it paused.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;
import android.widget.VideoView;

class VideoClickListener implements View.OnClickListener {

	VideoClickListener(VideoAudioPlayDialog.AttachVideoRun run) {
		this.run = run;
	}

	final VideoAudioPlayDialog.AttachVideoRun run;
	
	@Override
	public void onClick(View v) {

		VideoView videoView = (VideoView)v;
		if (run.dialog.mVideoView.isPlaying()) {
			run.dialog.mVideoView.pause();
		}
	}
}
