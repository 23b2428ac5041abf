package com.calnolix.apps.base.imagecrop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * A four-corner crop outline over the image. Corners are kept in image coordinates in the order
 * top-left, top-right, bottom-right, bottom-left, and each can be dragged on its own, so the area
 * may be any quadrilateral inside the image.
 */
class HighlightView {
	private final View mContext;
	private Matrix mMatrix;
	private Rect mImageRect;
	private final PointF[] mCorners = new PointF[4];
	private boolean mFocus = false;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	HighlightView(View context) {
		mContext = context;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(3F);
	}

	void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) {
		mMatrix = new Matrix(m);
		mImageRect = imageRect;
		mCorners[0] = new PointF(cropRect.left, cropRect.top);
		mCorners[1] = new PointF(cropRect.right, cropRect.top);
		mCorners[2] = new PointF(cropRect.right, cropRect.bottom);
		mCorners[3] = new PointF(cropRect.left, cropRect.bottom);
	}

	void setFocus(boolean focus) {
		mFocus = focus;
	}

	/** The bounding box of the corners, in image coordinates. */
	Rect getCropRect() {
		RectF r = new RectF(mCorners[0].x, mCorners[0].y, mCorners[0].x, mCorners[0].y);
		for (PointF p : mCorners) {
			r.union(p.x, p.y);
		}
		Rect result = new Rect();
		r.round(result);
		result.intersect(mImageRect);
		return result;
	}

	PointF[] getCornerPoints() {
		PointF[] points = new PointF[4];
		for (int i = 0; i < 4; i++) {
			points[i] = new PointF(mCorners[i].x, mCorners[i].y);
		}
		return points;
	}

	private float[] screenCorners() {
		float[] pts = new float[8];
		for (int i = 0; i < 4; i++) {
			pts[i * 2] = mCorners[i].x;
			pts[i * 2 + 1] = mCorners[i].y;
		}
		mMatrix.mapPoints(pts);
		return pts;
	}

	/** The corner within reach of the screen point x, y, or -1. */
	int getHit(float x, float y) {
		float[] pts = screenCorners();
		float reach = 24F * mContext.getResources().getDisplayMetrics().density;
		for (int i = 0; i < 4; i++) {
			if (Math.abs(pts[i * 2] - x) <= reach && Math.abs(pts[i * 2 + 1] - y) <= reach) {
				return i;
			}
		}
		return -1;
	}

	/** Moves a corner to the screen point x, y, kept inside the image. */
	void moveCorner(int corner, float x, float y) {
		Matrix inverse = new Matrix();
		if (!mMatrix.invert(inverse)) {
			return;
		}
		float[] p = new float[] { x, y };
		inverse.mapPoints(p);
		mCorners[corner].x = Math.max(mImageRect.left, Math.min(mImageRect.right, p[0]));
		mCorners[corner].y = Math.max(mImageRect.top, Math.min(mImageRect.bottom, p[1]));
	}

	void draw(Canvas canvas) {
		float[] pts = screenCorners();
		Path path = new Path();
		path.moveTo(pts[0], pts[1]);
		for (int i = 1; i < 4; i++) {
			path.lineTo(pts[i * 2], pts[i * 2 + 1]);
		}
		path.close();
		mPaint.setColor(mFocus ? Color.CYAN : Color.WHITE);
		canvas.drawPath(path, mPaint);
		for (int i = 0; i < 4; i++) {
			canvas.drawCircle(pts[i * 2], pts[i * 2 + 1], 10F, mPaint);
		}
	}
}
