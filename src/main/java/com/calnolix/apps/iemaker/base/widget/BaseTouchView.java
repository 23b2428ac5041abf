package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnolix.apps.iemaker.base.BaseUtils;

/**
 * Page view: the page image, fitted into the view, with a PaintView stroke layer over it. Both
 * are drawn through one zoom/pan matrix. Outside paint mode two fingers zoom (1 to 3 times) and
 * pan, and a single tap clicks the view. Built from the page view of com.calnolix.apps.base.widgets.
 */
public class BaseTouchView extends RelativeLayout {

	private ImageView mImageView = null;
	private boolean isPan = false;
	private boolean isZoom = false;
	private float oldDist;
	private PointF midPoint = new PointF();
	private PointF tempMidPoint = new PointF();

	protected Matrix mBaseMatrix = new Matrix();
	private Matrix mSuppMatrix = new Matrix();
	final Matrix mDisplayMatrix = new Matrix();
	private Matrix mBitmapOriginMatrix = new Matrix();
	private final float[] mMatrixValues = new float[9];

	private GestureDetector gestureDetector = null;

	private Context mContext = null;
	private Bitmap mBitmap = null;
	private int mPageWidth = 0;
	private int mPageHeight = 0;
	private RectF mBitmapRect = null;
	private boolean mbLayoutOK = false;
	private PaintView mPaintView = null;
	private boolean mbPaint = false;
	private float mBitmapDecodeRatio = 1.0f;
	float mLastMotionX, mLastMotionY;

	public BaseTouchView(Context context) {
		this(context, null);
	}

	public BaseTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		gestureDetector = new GestureDetector(context, new TapListener());

		RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mImageView = new ImageView(context);
		mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Added before the paint view, so it is drawn beneath it.
		addView(mImageView, viewParams);

		mPaintView = new PaintView(mContext);
		addView(mPaintView, new RelativeLayout.LayoutParams(viewParams));
	}

	private class TapListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			onTap(e);
			return true;
		}
	}

	/** A single tap; clicks the view. */
	protected void onTap(MotionEvent e) {
		performClick();
	}

	private float getScale(Matrix matrix) {
		return getValue(matrix, Matrix.MSCALE_X);
	}

	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private void zoomTo(float scale, float centerX, float centerY) {
		float oldScale = BaseUtils.getMatrixScale(mSuppMatrix);
		float deltaScale = scale / oldScale;
		mSuppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		center(true, true);
		if (mPaintView != null) {
			mPaintView.parentSetMatrix(getImageViewMatrix());
		}
		invalidate();
	}

	/** Keeps the zoomed page filling the view: centred when smaller, edges closed when larger. */
	public void center(boolean horizontal, boolean vertical) {
		float deltaX = 0, deltaY = 0;
		RectF rect = new RectF(0, 0, getWidth(), getHeight());
		getImageViewMatrix().mapRect(rect);
		if (vertical) {
			int screenHeight = getHeight();
			if (rect.height() < screenHeight) {
				deltaY = (screenHeight - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < screenHeight) {
				deltaY = screenHeight - rect.bottom;
			}
		}
		if (horizontal) {
			int screenWidth = getWidth();
			if (rect.width() < screenWidth) {
				deltaX = (screenWidth - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < screenWidth) {
				deltaX = screenWidth - rect.right;
			}
		}
		mSuppMatrix.postTranslate(deltaX, deltaY);
	}

	public void clearZoom() {
		mDisplayMatrix.set(mBaseMatrix);
		mSuppMatrix.set(mBaseMatrix);
		if (mPaintView != null) {
			mPaintView.parentSetMatrix(getImageViewMatrix());
		}
		invalidate();
	}

	public void destroy() {
		Bitmap bitmap = getImageBitmap();
		if (mImageView != null) {
			mImageView.setImageBitmap(null);
		}
		removeAllViews();
		mBitmapDecodeRatio = 1.0f;
		mSuppMatrix.set(mBaseMatrix);
		mBitmap = null;
		mPageWidth = 0;
		mPageHeight = 0;
		// Recycled only after the ImageView has dropped it, so it is never drawn recycled.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		if (mPaintView != null) {
			mPaintView.destroy();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.concat(getImageViewMatrix());
		super.dispatchDraw(canvas);
	}

	/**
	 * In paint mode single touches go straight to the stroke layer; a second finger starts a
	 * pinch in any mode.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean bRet = false;
		gestureDetector.onTouchEvent(event);
		final float x = event.getX();
		final float y = event.getY();
		final int action = (event.getAction() & MotionEvent.ACTION_MASK);

		if (!mbPaint || isZoom || action == MotionEvent.ACTION_POINTER_DOWN) {
			switch (action) {
			case MotionEvent.ACTION_UP:
				isZoom = false;
				if (isPan) {
					sendZoom();
					isPan = false;
				}
				break;
			case MotionEvent.ACTION_POINTER_UP: {
				// keep the zoom ratio between 1 and 3
				float ratio = getRatio();
				if (ratio > 3.0f || ratio < 1.0f) {
					float scale = (ratio > 3.0f ? 3.0f : 1.0f) / ratio;
					mSuppMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
					center(true, true);
					invalidate();
				}
				if (mPaintView != null) {
					mPaintView.parentSetMatrix(getImageViewMatrix());
				}
				sendZoom();
				break;
			}
			case MotionEvent.ACTION_DOWN:
				mLastMotionX = x;
				mLastMotionY = y;
				bRet = true;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = spacing(event);
				midPoint(midPoint, event);
				isZoom = true;
				if (getRatio() > 1.0f) {
					isPan = true;
				}
				mLastMotionX = midPoint.x;
				mLastMotionY = midPoint.y;
				bRet = true;
				break;
			case MotionEvent.ACTION_MOVE:
				if (isZoom) {
					if (event.getPointerCount() > 1) {
						float newDist = spacing(event);
						midPoint(tempMidPoint, event);
						// Scales once the finger spacing changed by more than 10 px; smaller
						// changes pan by the midpoint delta.
						if (newDist > 10f + oldDist || (newDist + 10f < oldDist)) {
							float scale = newDist / oldDist;
							mSuppMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
							center(true, true);
							invalidate();
							oldDist = newDist;
						} else {
							panBy(tempMidPoint.x - mLastMotionX, tempMidPoint.y - mLastMotionY);
							center(true, true);
						}
						mLastMotionX = tempMidPoint.x;
						mLastMotionY = tempMidPoint.y;
					}
				} else {
					if (isPan) {
						panBy(x - mLastMotionX, y - mLastMotionY);
						center(true, true);
					}
					mLastMotionX = x;
					mLastMotionY = y;
				}
				if (mPaintView != null) {
					mPaintView.parentSetMatrix(getImageViewMatrix());
				}
				break;
			default:
				break;
			}
			if (!bRet) {
				bRet = isZoom ? true : super.dispatchTouchEvent(event);
			}
		} else {
			bRet = super.dispatchTouchEvent(event);
		}
		return bRet;
	}

	public float getBitmapOriginScale() {
		return BaseUtils.getMatrixScale(mBitmapOriginMatrix);
	}

	/** Fits an image of the given size into the view and passes the fit to the stroke layer. */
	private void fitBitmapRect(float imageWidth, float imageHeight) {
		if (imageWidth <= 0 || imageHeight <= 0) {
			return;
		}
		float l = 0, t = 0, r, b;
		float w = getWidth();
		float h = getHeight();
		float ratio = imageWidth / imageHeight;
		if (ratio > w / h) {
			r = w;
			b = w / ratio;
			t = Math.abs(h - b) / 2;
		} else {
			r = h * ratio;
			l = (w - r) / 2;
			b = h;
		}
		mBitmapRect = new RectF(l, t, l + r, t + b);
		float scale = r / imageWidth * mBitmapDecodeRatio;
		mBitmapOriginMatrix.set(mBaseMatrix);
		mBitmapOriginMatrix.postScale(scale, scale, 0, 0);
		mBitmapOriginMatrix.postTranslate(l, t);
		if (mPaintView != null) {
			mPaintView.parentSetOriginMatrixAndRect(mBitmapOriginMatrix, mBitmapRect);
		}
	}

	public RectF getCurrentBitmapRect() {
		RectF rect = mBitmapRect == null ? null : new RectF(mBitmapRect);
		if (rect != null) {
			getImageViewMatrix().mapRect(rect);
		}
		return rect;
	}

	public Bitmap getImageBitmap() {
		if (mImageView != null) {
			BitmapDrawable drawable = (BitmapDrawable) mImageView.getDrawable();
			if (drawable != null) {
				return drawable.getBitmap();
			}
		}
		return null;
	}

	public Matrix getImageViewMatrix() {
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mSuppMatrix);
		return mDisplayMatrix;
	}

	public PaintView getPaintView() {
		return mPaintView;
	}

	public float getRatio() {
		return getScale(getImageViewMatrix());
	}

	public float getValue(Matrix matrix, int whichValue) {
		matrix.getValues(mMatrixValues);
		return mMatrixValues[whichValue];
	}

	public void setLineWidth(int width) {
		if (mPaintView != null) {
			mPaintView.setLineWidth(width);
		}
	}

	public void panBy(float vx, float vy) {
		mSuppMatrix.postTranslate(vx, vy);
		invalidate();
	}

	/** Mode 0 turns paint mode off, so touches zoom and pan; any other mode draws. */
	public void setDrawMode(int mode) {
		mbPaint = mode != 0;
		if (mPaintView != null) {
			mPaintView.setDrawMode(mode);
		}
	}

	public void setLineColor(int color) {
		if (mPaintView != null) {
			mPaintView.setColor(color);
		}
	}

	public void setEraserWidth(int width) {
		if (mPaintView != null) {
			mPaintView.setEraserWidth(width);
		}
	}

	public void zoomTo(float scale) {
		zoomTo(scale, getWidth() / 2, getHeight() / 2);
	}

	/**
	 * Works out the page point at the view's centre, in page pixels, after a zoom or pan.
	 */
	public void sendZoom() {
		if (mBitmapRect == null) {
			return;
		}
		RectF rect = new RectF(mBitmapRect);
		getImageViewMatrix().mapRect(rect);
		float originScale = BaseUtils.getMatrixScale(mBitmapOriginMatrix);
		float ratio = getRatio();
		float x = (getWidth() / 2.0f - rect.left) / ratio / originScale;
		float y = (getHeight() / 2.0f - rect.top) / ratio / originScale;
		onZoom(ratio, x, y);
	}

	/** The zoom ratio and the page point at the view's centre. */
	protected void onZoom(float ratio, float x, float y) {
	}

	/**
	 * Recycled bitmaps are ignored, null clears the image, and the current bitmap changes nothing.
	 * Zoom and strokes are reset; ratio is the decoded width over the file's width.
	 */
	public void setImageBitmap(Bitmap bitmap, float ratio) {
		if (bitmap == null || !bitmap.isRecycled()) {
			if (bitmap != mBitmap) {
				mBitmapDecodeRatio = ratio;
				mSuppMatrix.set(mBaseMatrix);
				mBitmap = bitmap;
				mPageWidth = 0;
				mPageHeight = 0;
				Bitmap oriBitmap = getImageBitmap();
				if (mImageView != null) {
					mImageView.setImageBitmap(bitmap);
				}
				if (oriBitmap != null && oriBitmap != bitmap && !oriBitmap.isRecycled()) {
					oriBitmap.recycle();
				}
				if (mbLayoutOK && mBitmap != null) {
					fitBitmapRect(mBitmap.getWidth(), mBitmap.getHeight());
				}
				mPaintView.clearCanvas(false);
				mPaintView.setEdited(false);
				invalidate();
			}
		}
	}

	public void setImageBitmapWidthAndHeight(int w, int h) {
		mBitmapDecodeRatio = 1.0f;
		mSuppMatrix.set(mBaseMatrix);
		mBitmap = null;
		Bitmap oriBitmap = getImageBitmap();
		if (mImageView != null) {
			mImageView.setImageBitmap(null);
		}
		if (oriBitmap != null && !oriBitmap.isRecycled()) {
			oriBitmap.recycle();
		}
		// Before layout the page size is kept for onLayout.
		mPageWidth = w;
		mPageHeight = h;
		if (mbLayoutOK) {
			fitBitmapRect(w, h);
		}
		mPaintView.clearCanvas(false);
		mPaintView.setEdited(false);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		mbLayoutOK = true;
		if (mBitmap != null) {
			fitBitmapRect(mBitmap.getWidth(), mBitmap.getHeight());
		} else if (mPageWidth > 0 && mPageHeight > 0) {
			fitBitmapRect(mPageWidth, mPageHeight);
		} else {
			fitBitmapRect(right - left, bottom - top);
		}
	}

	public void setPathShow(String id, int type, boolean enable) {
		if (mPaintView != null) {
			mPaintView.setPathShow(id, type, enable);
		}
	}

	public void userTouchEvent(WBPathInfo wbPathInfo, int width) {
		if (mPaintView != null) {
			mPaintView.userTouchEvent(wbPathInfo, width);
		}
	}

	public void userTouchEvent(WBPointListInfo wbPointListInfo, int width) {
		if (mPaintView != null) {
			mPaintView.userTouchEvent(wbPointListInfo, width);
		}
	}
}
