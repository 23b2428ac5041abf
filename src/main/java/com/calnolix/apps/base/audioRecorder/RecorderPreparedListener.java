/*
 * Prepared callback for a MediaPlayer that keeps the owning recorder but does nothing when
 * preparation finishes.
 */
package com.calnolix.apps.base.audioRecorder;

import android.media.MediaPlayer;

class RecorderPreparedListener implements MediaPlayer.OnPreparedListener {
	final AudioRecorder recorder;
	
	RecorderPreparedListener(AudioRecorder recorder) {
		super();
		this.recorder = recorder;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
	}
}
