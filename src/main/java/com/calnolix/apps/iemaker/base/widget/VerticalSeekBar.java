/*
 * An upright slider drawn by hand. Touch position is turned into a value from 0 to mMax, with the
 * bottom at 0. setProgress clamps that value before it is stored. Every touch event reports the
 * value to the listener, and the start and stop callbacks wrap each gesture.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar standing upright: the bottom is 0 and the top is the maximum.
 */
public class VerticalSeekBar extends View {
	/**
	 * The value at the top edge. setMax does not touch mProgress; only the next setProgress clamps
	 * against the new maximum.
	 */
	private int mMax = 100;
	private int mProgress = 0;
	private OnSeekBarChangeListener mListener = null;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public VerticalSeekBar(Context context) {
		this(context, null);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMax(int max) {
		mMax = max;
		invalidate();
	}

	public void setProgress(int progress) {
		// Clamps to [0, mMax]: with mMax 100, 150 becomes 100 and -5 becomes 0.
		mProgress = Math.max(0, Math.min(progress, mMax));
		invalidate();
	}

	public int getProgress() {
		return mProgress;
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float x = getWidth() / 2f;
		// Thumb height from the bottom. With height 200, mMax 100 and progress 25, y = 200 - 0.25
		// * 200 = 150. A maximum of 0 or less pins the thumb to the bottom so there is no division
		// by zero.
		float y = mMax <= 0 ? getHeight() : getHeight() - (float) mProgress / mMax * getHeight();
		mPaint.setStrokeWidth(4);
		mPaint.setColor(Color.GRAY);
		canvas.drawLine(x, 0, x, getHeight(), mPaint);
		mPaint.setColor(Color.WHITE);
		// The white part runs from the thumb down to the bottom, the filled range.
		canvas.drawLine(x, y, x, getHeight(), mPaint);
		canvas.drawCircle(x, y, 8, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking drops the pointer index bits so multi-touch actions still match DOWN, UP and
		// CANCEL.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN && mListener != null) {
			mListener.onStartTrackingTouch(this);
		}
		// Height is 0 before layout; the guard avoids a division by zero, and no progress is
		// reported then.
		if (getHeight() > 0) {
			// Touch y to value: with height 200, a touch at y 50 gives (200 - 50) / 200 * 100 =
			// 75. Touches outside the view are clamped by setProgress. DOWN, MOVE and UP each
			// report a change.
			setProgress((int) ((getHeight() - event.getY()) / getHeight() * mMax));
			if (mListener != null) {
				mListener.onProgressChanged(this, mProgress, true);
			}
		}
		// Stop is sent after the last progress report of the gesture.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mListener != null) {
			mListener.onStopTrackingTouch(this);
		}
		// Returning true keeps MOVE and UP events coming after DOWN.
		return true;
	}

	public interface OnSeekBarChangeListener {
		void onStopTrackingTouch(VerticalSeekBar seekBar);

		void onStartTrackingTouch(VerticalSeekBar seekBar);

		void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);
	}
}
