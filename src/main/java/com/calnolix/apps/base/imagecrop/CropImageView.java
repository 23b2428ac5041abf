package com.calnolix.apps.base.imagecrop;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * The crop screen's image, with the highlights drawn over it. Dragging near a corner of a
 * highlight moves that corner.
 */
public class CropImageView extends ImageViewTouchBase {
	ArrayList<HighlightView> mHighlightViews = new ArrayList<HighlightView>();
	private HighlightView mMotionHighlight = null;
	private int mMotionCorner = -1;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void add(HighlightView hv) {
		mHighlightViews.add(hv);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (HighlightView hv : mHighlightViews) {
			hv.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			for (HighlightView hv : mHighlightViews) {
				int corner = hv.getHit(event.getX(), event.getY());
				if (corner >= 0) {
					mMotionHighlight = hv;
					mMotionCorner = corner;
					break;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mMotionHighlight != null) {
				mMotionHighlight.moveCorner(mMotionCorner, event.getX(), event.getY());
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mMotionHighlight = null;
			mMotionCorner = -1;
			break;
		default:
			break;
		}
		return true;
	}
}
