package com.torvibex.app.wawaschool.course.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Holds the merge strip. After startDrag the item follows the finger along the strip: it moves to
 * the slot under the finger (the last child, the add tile, keeps its place). On release the
 * handler gets message 5 so the owner can re-read the order.
 */
public class DragLayer extends FrameLayout {
	private HorizontalScrollView scrollView;
	private LinearLayout layout;
	private Handler handler;
	private View dragView;

	public DragLayer(Context context) {
		super(context);
	}

	public DragLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollView(HorizontalScrollView scrollView) {
		this.scrollView = scrollView;
	}

	public void setLayout(LinearLayout layout) {
		this.layout = layout;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void startDrag(View v, Object dragInfo, int dragAction) {
		dragView = v;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return dragView != null || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragView == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			moveTo(ev.getX() + scrollView.getScrollX() - scrollView.getLeft() - layout.getLeft());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragView = null;
			if (handler != null) {
				handler.sendEmptyMessage(5);
			}
			break;
		}
		return true;
	}

	private void moveTo(float x) {
		int last = layout.getChildCount() - 2;
		for (int i = 0; i <= last; i++) {
			View child = layout.getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight()) {
				if (child != dragView) {
					layout.removeView(dragView);
					layout.addView(dragView, i);
				}
				return;
			}
		}
	}
}
