/*
 * When the attached video finishes, stops playback through the dialog, which removes the video
 * view and records a stop while recording, then writes a log line.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.media.MediaPlayer;

import com.calnolix.apps.iemaker.base.BaseUtils;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	VideoCompletionListener(VideoAudioPlayDialog.AttachVideoRun run) {
		this.run = run;
	}

	final VideoAudioPlayDialog.AttachVideoRun run;
	
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		run.dialog.stopMediaPlay();
		BaseUtils.log("SlideActivity", "mVideoView onCompletion");
	}
}
