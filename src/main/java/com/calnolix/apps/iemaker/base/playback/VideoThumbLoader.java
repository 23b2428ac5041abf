/*
 * When run, it builds a VideoView that fills the touch view and adds it there. It stores that view
 * and its path in the controller, where VideoStopper later finds and removes it. It then seeks to
 * the given position, starts playback and starts the controller's video timer with 0.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.calnolix.apps.iemaker.base.widget.BaseTouchView;

/**
 * Puts an inserted video over the page and plays it from the given position, with the clip
 * timer running.
 */
class VideoThumbLoader implements Runnable {
	final PlaybackController controller;
	private final String videoPath;
	private final Context context;
	private final BaseTouchView touchView;
	private final int position;

	VideoThumbLoader(PlaybackController controller, String videoPath, Context context, BaseTouchView touchView,
			int position) {
		this.controller = controller;
		this.videoPath = videoPath;
		this.context = context;
		this.touchView = touchView;
		this.position = position;
	}

	@Override
	public void run() {
		VideoView view = new VideoView(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		touchView.addView(view, lp);
		// Without this reference, VideoStopper would find videoView null and leave this view on
		// the page.
		controller.videoView = view;
		controller.currentVideoPath = videoPath;
		view.setVideoPath(videoPath);
		// The seek comes before start, so playback begins at the given offset and not at the
		// beginning.
		view.seekTo(position);
		view.start();
		controller.startVideoTimer(0);
	}
}
