/*
 * Replayed input arrives through userTouchEvent. It grows a WBPath in mPathList and draws only the
 * newest segment onto the backing bitmap. Undo, show/hide and size changes instead wipe the bitmap
 * and redraw every shown stroke from mPathList. Any change to color, width or mode rebuilds mPaint
 * through updatePaint. The laser is never drawn into the bitmap: it is a single point drawn as a
 * circle in onDraw. Until parentSetOriginMatrixAndRect is called, toView leaves replayed points in
 * unscaled page pixels.
 */
package com.calnolix.apps.iemaker.base.widget;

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
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stroke layer over a page. Strokes are kept as WBPaths and drawn into a bitmap the size of the
 * view; modes are 1 highlighter, 2 pen, 4 eraser and 5 laser. The parent page view passes its
 * zoom matrix and the page image's fitted rect and scale, which map page pixels to this view.
 * Replayed strokes arrive through userTouchEvent in page pixels.
 */
public class BasePaintView extends View {
	/**
	 * All strokes in draw order; a hidden stroke stays in the list with bShow false so it can be
	 * shown again.
	 */
	protected List<WBPath> mPathList = new ArrayList<WBPath>();
	protected WBPath mPath = null;
	protected Handler mHandler = null;
	protected RectF mParentRect = null;
	protected Matrix mParentMatrix = null;
	protected Matrix mParentOriginMatrix = null;
	protected int mMode = 0;
	protected float mX, mY;
	protected Canvas mCanvas = null;
	protected Paint mPaint = new Paint();
	protected boolean mIsTouchDown = false;
	protected boolean mbEdit = false;

	private Bitmap mCanvasBitmap = null;
	private int mColor = PenSettingView.colors[0];
	private int mLineWidth = PenSettingView.PEN_W[0];
	/**
	 * The eraser width in dp; getEraseWidth converts it to pixels using the density.
	 */
	private int mEraseWidth = 30;
	/**
	 * Replay state: the stroke being replayed, the segment added by the latest batch, and that
	 * segment's last point, so the next batch joins on.
	 */
	private WBPath mReplayPath = null;
	private Path mReplaySegment = null;
	private PointF mReplayLast = null;
	/**
	 * The laser position in view pixels, or null when the laser is hidden.
	 */
	private PointF mLaserPoint = null;
	private Paint mLaserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BasePaintView(Context context) {
		this(context, null);
	}

	public BasePaintView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BasePaintView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mLaserPaint.setColor(Color.RED);
		updatePaint();
	}

	/** Sets up a paint for a stroke of the given mode; the eraser clears what is under it. */
	private void setupPaint(Paint paint, int mode, int color, int width) {
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(width);
		if (mode == 4) {
			paint.setColor(Color.TRANSPARENT);
			// CLEAR turns the stroke's pixels transparent in the backing bitmap, and reDraw
			// applies strokes in list order.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		} else {
			paint.setColor(color);
			paint.setXfermode(null);
		}
	}

	private void updatePaint() {
		// Any mode other than 4 or 1, including 5 and the initial 0, gets the pen paint.
		if (mMode == 4) {
			setupPaint(mPaint, 4, 0, getEraseWidth());
		} else if (mMode == 1) {
			setupPaint(mPaint, 1, getHighliterColor(), getHighliterWidth());
		} else {
			setupPaint(mPaint, 2, getColor(), getLineWidth());
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) {
			Bitmap old = mCanvasBitmap;
			// Strokes are stored in view pixels and are redrawn into the new empty bitmap at the
			// same coordinates, without rescaling.
			mCanvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			mCanvas = new Canvas(mCanvasBitmap);
			if (old != null && !old.isRecycled()) {
				old.recycle();
			}
			reDrawAfterPathShowChange();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mCanvasBitmap != null && !mCanvasBitmap.isRecycled()) {
			canvas.drawBitmap(mCanvasBitmap, 0, 0, null);
		}
		if (mLaserPoint != null) {
			// The radius is 8 dp, which is 16 px at density 2.
			canvas.drawCircle(mLaserPoint.x, mLaserPoint.y, 8 * getDensity(), mLaserPaint);
		}
	}

	public float getRatio(Matrix matrix) {
		float[] values = new float[9];
		matrix.getValues(values);
		// Only the x scale is read, so toView scales both axes by it.
		return values[Matrix.MSCALE_X];
	}

	public float getDensity() {
		return getResources().getDisplayMetrics().density;
	}

	public int getColor() {
		return mColor;
	}

	public int getLineWidth() {
		return (int) (mLineWidth * getDensity());
	}

	public int getEraseWidth() {
		return (int) (mEraseWidth * getDensity());
	}

	public int getHighliterColor() {
		// Keeps the RGB and sets alpha to 0x80, so 0xFF112233 becomes 0x80112233.
		return (mColor & 0x00FFFFFF) | 0x80000000;
	}

	public int getHighliterWidth() {
		// A 3 dp pen at density 2 is 6 px, which gives a 24 px highlighter.
		return getLineWidth() * 4;
	}

	public void setColor(int color) {
		mColor = color;
		updatePaint();
	}

	public void setLineWidth(int width) {
		mLineWidth = width;
		updatePaint();
	}

	public void setEraserWidth(int width) {
		mEraseWidth = width;
		updatePaint();
	}

	public void setDrawMode(int mode) {
		mMode = mode;
		updatePaint();
	}

	public boolean isEdited() {
		return mbEdit;
	}

	public void setEdited(boolean edited) {
		mbEdit = edited;
	}

	public Bitmap getCanvasBitmap() {
		return mCanvasBitmap;
	}

	public void parentSetMatrix(Matrix matrix) {
		// The matrix is copied, so later changes to the caller's matrix do not reach this view.
		mParentMatrix = new Matrix(matrix);
	}

	public void parentSetOriginMatrixAndRect(Matrix matrix, RectF rect) {
		mParentOriginMatrix = new Matrix(matrix);
		mParentRect = new RectF(rect);
	}

	/** Removes every stroke. */
	public void clearCanvas() {
		mPathList.clear();
		mPath = null;
		mReplayPath = null;
		mLaserPoint = null;
		if (mCanvasBitmap != null && !mCanvasBitmap.isRecycled()) {
			mCanvasBitmap.eraseColor(Color.TRANSPARENT);
		}
		invalidate();
	}

	/** Hides the newest stroke that is still shown. */
	public void undo() {
		for (int i = mPathList.size() - 1; i >= 0; i--) {
			WBPath path = mPathList.get(i);
			// Strokes that are already hidden are skipped, so repeated undo hides older strokes
			// one at a time; with none shown, undo only redraws.
			if (path.bShow && !path.bRemove) {
				path.bShow = false;
				break;
			}
		}
		reDrawAfterPathShowChange();
	}

	/** Draws the shown strokes again, after one was hidden or shown. */
	public void reDrawAfterPathShowChange() {
		if (mCanvasBitmap == null || mCanvasBitmap.isRecycled()) {
			return;
		}
		mCanvasBitmap.eraseColor(Color.TRANSPARENT);
		Paint paint = new Paint();
		for (WBPath path : mPathList) {
			if (path.bShow && !path.bRemove) {
				// Each stroke is drawn with its own stored mode, color and width rather than
				// mPaint, so an eraser clears only the strokes listed before it.
				setupPaint(paint, path.mMode, path.mColor, path.mWidth);
				mCanvas.drawPath(path, paint);
			}
		}
		invalidate();
	}

	public void destroy() {
		mPathList.clear();
		mPath = null;
		mReplayPath = null;
		if (mCanvasBitmap != null && !mCanvasBitmap.isRecycled()) {
			mCanvasBitmap.recycle();
		}
		mCanvasBitmap = null;
		mCanvas = null;
	}

	/** Shows or hides the strokes with the given index (a replayed undo). */
	public void setPathShow(String ip, int index, boolean show) {
		for (WBPath path : mPathList) {
			// Several strokes can share one index, and each of them is changed.
			if (path.mIndex == index) {
				path.bShow = show;
			}
		}
		reDrawAfterPathShowChange();
	}

	/** Page pixels to this view's pixels, through the page image's fitted scale and rect. */
	private PointF toView(float x, float y) {
		// Example: with an origin scale of 0.5 and a rect at left 40, top 10, the page point (200,
		// 100) maps to (140, 60).
		if (mParentOriginMatrix != null) {
			float s = getRatio(mParentOriginMatrix);
			x *= s;
			y *= s;
		}
		if (mParentRect != null) {
			x += mParentRect.left;
			y += mParentRect.top;
		}
		return new PointF(x, y);
	}

	private WBPath startReplayPath(int mode, int color, int width, int index, PointF start) {
		WBPath path = new WBPath();
		path.mMode = mode;
		path.mColor = color;
		// The replayed width is in dp and is converted to pixels with a minimum of 1, so a width
		// of 0 still draws 1 px.
		path.mWidth = (int) Math.max(1, width * getDensity());
		path.mIndex = index;
		path.moveTo(start.x, start.y);
		mPathList.add(path);
		mReplayPath = path;
		mReplayLast = start;
		mReplaySegment = new Path();
		mReplaySegment.moveTo(start.x, start.y);
		return path;
	}

	private void drawReplayPath() {
		if (mCanvas != null && mReplayPath != null && mReplaySegment != null) {
			Paint paint = new Paint();
			setupPaint(paint, mReplayPath.mMode, mReplayPath.mColor, mReplayPath.mWidth);
			// Only the newest segment is drawn, so each batch costs as much as its own points and
			// not the whole stroke.
			mCanvas.drawPath(mReplaySegment, paint);
		}
		invalidate();
	}

	/** A replayed point: clear (mode 8), laser (mode 5), or a stroke start or end. */
	public void userTouchEvent(WBPathInfo info, int index) {
		if (info.mode == 8) {
			clearCanvas();
			return;
		}
		PointF p = toView(info.x, info.y);
		if (info.mode == 5) {
			// Action 0 shows the laser at this point; any other action hides it.
			mLaserPoint = info.action == 0 ? p : null;
			invalidate();
		} else if (info.action == 0) {
			startReplayPath(info.mode, info.color, info.width, index, p);
			drawReplayPath();
		} else if (info.action == 1) {
			// Action 1 ends the stroke, so the next batch starts a new one; other actions do
			// nothing here.
			mReplayPath = null;
		}
	}

	/** A replayed batch of stroke points, joined to the stroke in progress. */
	public void userTouchEvent(WBPointListInfo info, int index) {
		if (info.mPointList == null || info.mPointList.size() == 0) {
			return;
		}
		int i = 0;
		// With no stroke in progress, the batch's first point starts one and drawing begins from
		// the second point.
		if (mReplayPath == null) {
			startReplayPath(info.mode, info.color, info.width, index,
					toView(info.mPointList.get(0).x, info.mPointList.get(0).y));
			i = 1;
		}
		mReplaySegment = new Path();
		// The segment restarts at the last replayed point, so consecutive batches join without a
		// gap.
		mReplaySegment.moveTo(mReplayLast.x, mReplayLast.y);
		for (; i < info.mPointList.size(); i++) {
			PointF p = toView(info.mPointList.get(i).x, info.mPointList.get(i).y);
			mReplayPath.lineTo(p.x, p.y);
			mReplaySegment.lineTo(p.x, p.y);
			mReplayLast = p;
		}
		drawReplayPath();
	}
}
