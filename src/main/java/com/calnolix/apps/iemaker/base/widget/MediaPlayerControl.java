/*
 * Adapts the dialog's state to the controller's player interface. Each query checks three sources
 * in order. In share mode it uses the share duration, the counted position and the timer. Local
 * audio with a live MediaPlayer asks that player. Anything else, including local video, gets the
 * stored duration, position 0 and not playing.
 */
package com.calnolix.apps.iemaker.base.widget;

class MediaPlayerControl implements MyMediaController.MediaPlayerControl {

	MediaPlayerControl(VideoAudioPlayDialog dialog) {
		this.dialog = dialog;
	}

	final VideoAudioPlayDialog dialog;
	
	@Override
	public int getDuration() {

		return (dialog.mbSharePlay)?dialog.mShareVideoDuration:(dialog.mMediaType.equals(VideoAudioPlayDialog.MEDIA_TYPE.AUDIO) && 
				dialog.mAudioPlayer != null)?dialog.mAudioPlayer.getDuration():dialog.mDuration;
	}

	@Override
	public int getCurrentPosition() {

		return (dialog.mbSharePlay)?dialog.mPlayingTime:(dialog.mMediaType.equals(VideoAudioPlayDialog.MEDIA_TYPE.AUDIO) && 
				 dialog.mAudioPlayer != null)?dialog.mAudioPlayer.getCurrentPosition():0;
	}

	@Override
	public boolean isPlaying() {

		// In share mode, a running timer counts as playing, so a share pause that cancels the
		// timer reads as stopped.
		return (dialog.mbSharePlay)?(dialog.mPlayingTimer != null):(dialog.mMediaType.equals(VideoAudioPlayDialog.MEDIA_TYPE.AUDIO) && 
				 dialog.mAudioPlayer != null)?dialog.mAudioPlayer.isPlaying():false;
	}

	@Override
	public void start() {
		dialog.playMedia(dialog.mVideoPath, dialog.mContext, dialog.mBaseLayout);
	}

	@Override
	public void pause() {
		if (dialog.mbSharePlay) {
			dialog.shareVideoPause();
			dialog.stopSharePlayingAnsycTimer();
		}
		else {
			if (dialog.mMediaType.equals(VideoAudioPlayDialog.MEDIA_TYPE.AUDIO) && dialog.mAudioPlayer != null) {
				dialog.mAudioPlayer.pause();
				if (dialog.mRecorder != null && dialog.mRecorder.getState() == 1) {
					dialog.mRecorder.addAudioPause();
				}
			}
		}
	}

	@Override
	public int getBufferPercentage() {

		return 0;
	}

	@Override
	public boolean canPause() {

		return true;
	}

	@Override
	public boolean canSeekBackward() {

		return false;
	}

	@Override
	public boolean canSeekForward() {

		return false;
	}

	@Override
	public void seekTo(int i) {
		// In share mode, seeking only moves the counted position, and the next resume passes that
		// position to the share session as its start time.
		if (dialog.mbSharePlay) {
			dialog.mPlayingTime = i;
		}
		else {
			if (dialog.mMediaType.equals(VideoAudioPlayDialog.MEDIA_TYPE.AUDIO) && dialog.mAudioPlayer != null) {
				dialog.mAudioPlayer.seekTo(i);
			}
		}
	}

}
