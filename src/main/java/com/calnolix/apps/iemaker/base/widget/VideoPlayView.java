/*
 * A VideoView that also serves as the player for MyMediaController. While the recorder's state is
 * 1, every start and pause call is logged to the lesson recorder, and a start is logged with the
 * path last set and the current position. A size-change listener is hooked onto the platform
 * player each time a video is prepared.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.calnolix.apps.iemaker.base.recorder.LessonRecorder;

/**
 * Video view of the insert dialog. Its play and pause are logged to the lesson recorder while it
 * records, and the dialog's media controller drives it.
 */
public class VideoPlayView extends VideoView implements MyMediaController.MediaPlayerControl {
	/**
	 * Package-visible, 0 until written from within this package.
	 */
	int mVideoWidth = 0;
	int mVideoHeight = 0;
	private String mPath = null;
	private LessonRecorder mRecorder = null;

	public VideoPlayView(Context context) {
		super(context);
		// The MediaPlayer exists only once preparation ends, so the size listener is attached here
		// rather than in the constructor.
		setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.setOnVideoSizeChangedListener(new VideoSizeChangedListener(VideoPlayView.this));
			}
		});
	}

	public void setRecorder(LessonRecorder recorder) {
		mRecorder = recorder;
	}

	/**
	 * An overload taking MyMediaController; a null controller is ignored.
	 */
	public void setMediaController(MyMediaController controller) {
		if (controller != null) {
			controller.setMediaPlayer(this);
		}
	}

	@Override
	public void setVideoPath(String path) {
		// Kept so start() can log which file is playing.
		mPath = path;
		super.setVideoPath(path);
	}

	@Override
	public void start() {
		super.start();
		// Logged after super.start(), so the position is where playback resumed.
		if (mRecorder != null && mRecorder.getState() == 1) {
			mRecorder.addVideoPlay(mPath, getCurrentPosition());
		}
	}

	@Override
	public void pause() {
		// The pause entry carries no position or path.
		super.pause();
		if (mRecorder != null && mRecorder.getState() == 1) {
			mRecorder.addVideoPause();
		}
	}
}
