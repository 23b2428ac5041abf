/*
 * On a player error, stops playback and recording and sets state 2. Returning true tells
 * MediaPlayer the error is handled, so completion is not reported as well.
 */
package com.calnolix.apps.base.audioRecorder;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
	final AudioRecorder recorder;
	
	PlayerErrorListener(AudioRecorder recorder) {
		super();
		this.recorder = recorder;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		recorder.stopPlayAndRecord();
		recorder.changeState(2);
		return true;
	}
}
