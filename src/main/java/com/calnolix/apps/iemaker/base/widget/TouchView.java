package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calnolix.apps.iemaker.base.recorder.LessonRecorder;
import com.calnolix.apps.iemaker.base.share.ShareManager;

/**
 * The editor's page view: a BaseTouchView whose strokes and zooms also go to the lesson recorder
 * and the share link, and whose taps go to an OnClickListener with the touch event.
 */
public class TouchView extends BaseTouchView {
	private OnClickListener mClickListener = null;
	private LessonRecorder mRecorder = null;

	public TouchView(Context context) {
		super(context);
	}

	public TouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setShareManager(ShareManager shareManager) {
		if (getPaintView() != null) {
			getPaintView().setShareManaget(shareManager);
		}
	}

	public void setRecorder(LessonRecorder recorder) {
		mRecorder = recorder;
		if (getPaintView() != null) {
			getPaintView().setRecorder(recorder);
		}
	}

	public void setClickListener(OnClickListener listener) {
		mClickListener = listener;
	}

	@Override
	protected boolean onTap(MotionEvent e) {
		if (mClickListener != null) {
			mClickListener.onClick(this, e);
			return true;
		}
		return super.onTap(e);
	}

	@Override
	protected void onZoom(float ratio, float x, float y) {
		if (mRecorder != null && mRecorder.getState() == 1) {
			mRecorder.addHandScale(ratio, x, y);
		}
	}

	public interface OnClickListener {
		void onClick(View v, MotionEvent ev);
	}
}
