/*
 * Turns gestures that a GestureDetector reports into clicks on the recorder's mImageView: a single
 * tap calls performClick and a long press calls performLongClick, so the view's own click
 * listeners run. Down, fling, scroll and show-press are left unhandled.
 */
package com.calnolix.apps.base.audioRecorder;

import android.view.GestureDetector;
import android.view.MotionEvent;

class AudioGestureListener implements GestureDetector.OnGestureListener {
	final AudioRecorder recorder;
	
	AudioGestureListener(AudioRecorder recorder) {
		super();
		this.recorder = recorder;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		recorder.mImageView.performLongClick();
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		recorder.mImageView.performClick();
		return true;
	}
}
