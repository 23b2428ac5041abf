package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The playback seek bar over the whole course, with a mark at the start of each section. A drag
 * reports its start, and its end with the course time under the finger.
 */
public class SeekbarView extends View {
	private long mTotal = 0;
	private volatile int mProgress = 0;
	private ArrayList<Long> mMarks = null;
	private boolean mTracking = false;
	private OnSeekBarChangeListener mListener = null;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SeekbarView(Context context) {
		this(context, null);
	}

	public SeekbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		mListener = listener;
	}

	/** The course length in ms and the section start times. */
	public void initSeekBar(long total, ArrayList<Long> marks) {
		mTotal = total;
		mMarks = marks;
		mProgress = 0;
		invalidate();
	}

	/** The position in ms; may be called from any thread, and is ignored during a drag. */
	public void setProgress(int progress) {
		if (!mTracking) {
			mProgress = progress;
			postInvalidate();
		}
	}

	public int getProgress() {
		return mProgress;
	}

	private long timeAt(float x) {
		float w = getWidth();
		if (w <= 0 || mTotal <= 0) {
			return 0;
		}
		return (long) (Math.max(0, Math.min(x, w)) / w * mTotal);
	}

	private float xOf(long time) {
		return mTotal <= 0 ? 0 : (float) time / mTotal * getWidth();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		mPaint.setStrokeWidth(4);
		mPaint.setColor(Color.GRAY);
		canvas.drawLine(0, y, getWidth(), y, mPaint);
		mPaint.setColor(Color.WHITE);
		canvas.drawLine(0, y, xOf(mProgress), y, mPaint);
		if (mMarks != null) {
			mPaint.setColor(Color.YELLOW);
			for (Long mark : mMarks) {
				canvas.drawCircle(xOf(mark), y, 4, mPaint);
			}
		}
		mPaint.setColor(Color.WHITE);
		canvas.drawCircle(xOf(mProgress), y, 8, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mTracking = true;
			if (mListener != null) {
				mListener.onStartTrackingTouch();
			}
			mProgress = (int) timeAt(event.getX());
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			mProgress = (int) timeAt(event.getX());
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTracking = false;
			mProgress = (int) timeAt(event.getX());
			invalidate();
			if (mListener != null) {
				mListener.onStopTrackingTouch(mProgress);
			}
			break;
		default:
			break;
		}
		return true;
	}

	public interface OnSeekBarChangeListener {
		void onStartTrackingTouch();

		void onStopTrackingTouch(long when);
	}
}
