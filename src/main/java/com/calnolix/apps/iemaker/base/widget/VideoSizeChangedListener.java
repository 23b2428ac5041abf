/*
 * Stores the player's current video size on the view and fixes the view's surface to that size. A
 * zero width or height, which the player reports when the size is unknown, leaves the surface size
 * unchanged.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.media.MediaPlayer;

class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {

	VideoSizeChangedListener(VideoPlayView view) {
		this.view = view;
	}

	final VideoPlayView view;
	
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        view.mVideoWidth = mp.getVideoWidth();
        view.mVideoHeight = mp.getVideoHeight();
        if (view.mVideoWidth != 0 && view.mVideoHeight != 0) {
        	view.getHolder().setFixedSize(view.mVideoWidth, view.mVideoHeight);
        }
    }
}
