package com.calnolix.apps.base.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Stroke layer of a TouchView. Mode 2 draws with the pen and mode 4 erases; other modes leave
 * touches to the views below. Strokes are kept in unzoomed view coordinates, so undo and replay can
 * redraw them, and are drawn into a layer the size of the view.
 */
public class PaintView extends View {
	private static class Stroke {
		final Path path = new Path();
		final Paint paint;
		int index;
		boolean show = true;
		float lastX, lastY;

		Stroke(Paint paint, int index) {
			this.paint = paint;
			this.index = index;
		}
	}

	private final ArrayList<Stroke> mStrokes = new ArrayList<Stroke>();
	private Stroke mCurrent = null;
	private Bitmap mBitmap = null;
	private Canvas mCanvas = null;
	private int mMode = 0;
	private int mColor = Color.RED;
	private int mLineWidth = 4;
	private int mEraserWidth = 30;
	private boolean mbEdit = false;
	private final float mDensity;
	private final Matrix mParentMatrix = new Matrix();
	private Matrix mParentOriginMatrix = null;
	private RectF mParentRect = null;

	public PaintView(Context context) {
		super(context);
		mDensity = context.getResources().getDisplayMetrics().density;
	}

	public void setDrawMode(int mode) {
		mMode = mode;
	}

	public void setColor(int color) {
		mColor = color;
	}

	public void setLineWidth(int width) {
		mLineWidth = width;
	}

	public void setEraserWidth(int width) {
		mEraserWidth = width;
	}

	public boolean isEdited() {
		return mbEdit;
	}

	public void setEdited(boolean edited) {
		mbEdit = edited;
	}

	/** The zoom and pan matrix of the parent, used to map touches back to unzoomed coordinates. */
	public void parentSetMatrix(Matrix matrix) {
		mParentMatrix.set(matrix);
	}

	/** Maps original bitmap coordinates into this view; rect is the bitmap's place in the view. */
	public void parentSetOriginMatrixAndRect(Matrix matrix, RectF rect) {
		mParentOriginMatrix = new Matrix(matrix);
		mParentRect = new RectF(rect);
	}

	private Paint newPaint(int mode, int color, float width) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(width * mDensity);
		if (mode == 4) {
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		} else {
			paint.setColor(color);
		}
		return paint;
	}

	/** Starts a stroke; undone strokes can no longer come back. */
	private void startStroke(int mode, int color, float width, int index, float x, float y) {
		for (int i = mStrokes.size() - 1; i >= 0; i--) {
			if (!mStrokes.get(i).show) {
				mStrokes.remove(i);
			}
		}
		mCurrent = new Stroke(newPaint(mode, color, width), index);
		mCurrent.path.moveTo(x, y);
		mCurrent.path.lineTo(x, y);
		mCurrent.lastX = x;
		mCurrent.lastY = y;
		mStrokes.add(mCurrent);
	}

	private void moveStroke(float x, float y) {
		if (mCurrent != null) {
			mCurrent.path.quadTo(mCurrent.lastX, mCurrent.lastY, (x + mCurrent.lastX) / 2, (y + mCurrent.lastY) / 2);
			mCurrent.lastX = x;
			mCurrent.lastY = y;
		}
	}

	private void endStroke(float x, float y) {
		if (mCurrent != null) {
			mCurrent.path.lineTo(x, y);
			mCurrent = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mMode != 2 && mMode != 4) {
			return false;
		}
		// touches come in zoomed view coordinates
		float[] p = new float[] { event.getX(), event.getY() };
		Matrix inverse = new Matrix();
		if (mParentMatrix.invert(inverse)) {
			inverse.mapPoints(p);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startStroke(mMode, mColor, mMode == 4 ? mEraserWidth : mLineWidth, mStrokes.size(), p[0], p[1]);
			mbEdit = true;
			break;
		case MotionEvent.ACTION_MOVE:
			moveStroke(p[0], p[1]);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			endStroke(p[0], p[1]);
			break;
		default:
			break;
		}
		redraw();
		return true;
	}

	/** Hides the newest shown stroke. */
	public void undo() {
		for (int i = mStrokes.size() - 1; i >= 0; i--) {
			if (mStrokes.get(i).show) {
				mStrokes.get(i).show = false;
				break;
			}
		}
		redraw();
	}

	public void clearCanvas() {
		mStrokes.clear();
		mCurrent = null;
		redraw();
	}

	/** isSend is for views that share their strokes; this one keeps them to itself. */
	public void clearCanvas(boolean isSend) {
		clearCanvas();
	}

	/** The strokes over the page's place in the view, or over the whole view before it is known. */
	public Bitmap getCanvasBitmap() {
		if (!ensureLayer()) {
			return null;
		}
		redraw();
		Rect r = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
		if (mParentRect != null) {
			Rect page = new Rect();
			mParentRect.round(page);
			if (page.intersect(r)) {
				r = page;
			}
		}
		return Bitmap.createBitmap(mBitmap, r.left, r.top, r.width(), r.height());
	}

	public void destroy() {
		mStrokes.clear();
		mCurrent = null;
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}
		mBitmap = null;
		mCanvas = null;
	}

	/** Shows or hides the replayed stroke with that index. */
	public void setPathShow(String id, int index, boolean enable) {
		for (Stroke s : mStrokes) {
			if (s.index == index) {
				s.show = enable;
			}
		}
		redraw();
	}

	private PointF toView(float x, float y) {
		float[] p = new float[] { x, y };
		if (mParentOriginMatrix != null) {
			mParentOriginMatrix.mapPoints(p);
		}
		return new PointF(p[0], p[1]);
	}

	/** Replays a stroke start (action 0), a stroke end (action 1) or a clear (mode 8). */
	public void userTouchEvent(WBPathInfo info, int index) {
		if (info.mode == 8) {
			clearCanvas();
			return;
		}
		PointF p = toView(info.x, info.y);
		if (info.action == 0) {
			startStroke(info.mode, info.color, info.width, index, p.x, p.y);
		} else if (info.action == 1) {
			mCurrent = null;
		}
		redraw();
	}

	/** Replays the next points of the current stroke. */
	public void userTouchEvent(WBPointListInfo info, int index) {
		if (info.mPointList == null) {
			return;
		}
		for (PointF point : info.mPointList) {
			PointF p = toView(point.x, point.y);
			if (mCurrent == null) {
				startStroke(info.mode, info.color, info.width, index, p.x, p.y);
			} else {
				moveStroke(p.x, p.y);
			}
		}
		redraw();
	}

	private boolean ensureLayer() {
		int w = getWidth();
		int h = getHeight();
		if (w <= 0 || h <= 0) {
			return false;
		}
		if (mBitmap == null || mBitmap.getWidth() != w || mBitmap.getHeight() != h) {
			if (mBitmap != null) {
				mBitmap.recycle();
			}
			mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			mCanvas = new Canvas(mBitmap);
		}
		return true;
	}

	private void redraw() {
		if (ensureLayer()) {
			mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			for (Stroke s : mStrokes) {
				if (s.show) {
					mCanvas.drawPath(s.path, s.paint);
				}
			}
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		redraw();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap != null && !mBitmap.isRecycled()) {
			canvas.drawBitmap(mBitmap, 0, 0, null);
		}
	}
}
