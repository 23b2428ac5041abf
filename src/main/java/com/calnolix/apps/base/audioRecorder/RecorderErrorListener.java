/*
 * On a MediaRecorder error, sets the recorder's state to 0. The error codes are ignored, and
 * nothing is stopped or released here.
 */
package com.calnolix.apps.base.audioRecorder;

import android.media.MediaRecorder;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {
	final AudioRecorder recorder;
	
	RecorderErrorListener(AudioRecorder recorder) {
		super();
		this.recorder = recorder;
	}
	
	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		recorder.changeState(0);
	}
}
