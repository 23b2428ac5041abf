package com.calnolix.apps.base.widgets;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gestures of a TouchView: a single tap goes to the view's onTap.
 */
class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
	final TouchView touchView;

	MyGestureListener(TouchView touchView) {
		this.touchView = touchView;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return touchView.onTap(e);
	}
}
