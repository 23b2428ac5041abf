/*
 * Touch listener for an InstantCourseFragment. It consumes the touch, returning true, while the
 * pull-to-refresh view reports pull state 1 or 0, and lets it pass in any other state.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.MotionEvent;
import android.view.View;

class InstantTouchListener implements View.OnTouchListener {
	final InstantCourseFragment fragment;

	InstantTouchListener(InstantCourseFragment fragment) {
		this.fragment = fragment;
	}

	public boolean onTouch(View view, MotionEvent event) {
		return (fragment.pullToRefreshView.getPullState() == 1
				|| fragment.pullToRefreshView.getPullState() == 0);
	}
}
