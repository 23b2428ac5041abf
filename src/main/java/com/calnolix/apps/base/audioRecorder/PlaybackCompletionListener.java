/*
 * Cleans up when playback ends. If the recorder still holds a player, it is stopped, released and
 * cleared, pending what-0 messages on myHandler are dropped, and the state is set to 2. Exceptions
 * are only logged.
 */
package com.calnolix.apps.base.audioRecorder;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final AudioRecorder recorder;
	
	PlaybackCompletionListener(AudioRecorder recorder) {
		super();
		this.recorder = recorder;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		try {
			if(recorder.mPlayer != null) {
				recorder.mPlayer.stop();
				recorder.mPlayer.release();
				recorder.mPlayer = null;
				recorder.myHandler.removeMessages(0);
				recorder.changeState(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
