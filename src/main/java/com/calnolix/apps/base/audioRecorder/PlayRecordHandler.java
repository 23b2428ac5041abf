/*
 * Runs on the handler's thread: a message with what 100 calls stopPlayAndRecord, other codes are
 * ignored, and each message then reaches Handler's default handling.
 */
package com.calnolix.apps.base.audioRecorder;

import android.os.Handler;
import android.os.Message;

class PlayRecordHandler extends Handler {
	final AudioRecorder recorder;
	
	PlayRecordHandler(AudioRecorder recorder) {
		super();
		this.recorder = recorder;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 100:
				recorder.stopPlayAndRecord();
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
}
