/*
 * Shows a page bitmap in an ImageView with a PaintView layered over it, and lets the user
 * pinch-zoom and pan both together. The zoom lives in mSuppMatrix, composed after mBaseMatrix into
 * the display matrix that dispatchDraw applies to the canvas, and each change is pushed to the
 * paint view through parentSetMatrix. Separately, getBitmapRect fits the page into the view
 * keeping its aspect ratio and builds mBitmapOriginMatrix, which maps bitmap pixels to unzoomed
 * view coordinates. The transform methods combine that matrix with the display matrix to convert
 * between zoomed screen, unzoomed screen and bitmap coordinates. The fit needs the view's size, so
 * setImageBitmap and setImageBitmapWidthAndHeight leave it to onLayout until the first layout has
 * happened.
 */
package com.calnolix.apps.base.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnolix.apps.base.SlideUtils;
import com.calnolix.apps.base.audioRecorder.AudioRecordManager.TransformARPosToCurScreenFunction;
import com.calnolix.apps.iemaker.base.widget.PaintView;
import com.calnolix.apps.iemaker.base.widget.WBPathInfo;
import com.calnolix.apps.iemaker.base.widget.WBPointListInfo;

@SuppressLint({ "NewApi", "NewApi" })
public class TouchView extends RelativeLayout implements TransformARPosToCurScreenFunction {
	private String TAG = "TouchView";
	
	public TouchView(Context context) {
		this(context, null);
	}

	private ImageView mImageView	= null;
	// Set when a second finger goes down while already zoomed in, so single-finger moves after the
	// pinch pan the page; cleared at ACTION_UP.
	private boolean isPan 			= false;
	// True from the second finger's down; cleared at ACTION_UP, or at the first finger lift when
	// panning outside paint mode. While set, events this view does not handle are swallowed.
	private boolean isZoom 			= false;
	// Finger spacing at the last applied scale step, the base for the next newDist/oldDist factor.
	private float oldDist;
	// Midpoint of the two fingers when the second went down; pinch scaling, the clamp on finger
	// lift and endZoom all pivot on it.
	private PointF midPoint = new PointF();
	
	// Starting transform; every reset copies it into the other matrices.
	protected Matrix					mBaseMatrix			= new Matrix();
	// User zoom and pan, applied after mBaseMatrix.
	private Matrix						mSuppMatrix			= new Matrix();
	// Base followed by supp, rebuilt in place on each getImageViewMatrix call.
	final Matrix						mDisplayMatrix		= new Matrix();
	// Maps bitmap pixels to unzoomed view coordinates; its scale is the fit scale times
	// mBitmapDecodeRatio.
	private Matrix						mBitmapOriginMatrix = new Matrix(); 
	// Scratch buffer for getValue, reused instead of allocating per call.
	private final float[]   			mMatrixValues		= new float[9];
	
	private GestureDetector gestureDetector = null;
	
	// Last position reported by ACTION_DRAG_LOCATION; ACTION_DRAG_ENDED overwrites it with the
	// unzoomed value.
	float mCourseButtonX;
	float mCourseButtonY;
	
	public TouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		gestureDetector = new GestureDetector(context, new MyGestureListener(this));
		
		RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
				                                            RelativeLayout.LayoutParams.MATCH_PARENT,
				                                            RelativeLayout.LayoutParams.MATCH_PARENT);
		// The image view is added before the paint view, so strokes draw over the page; both fill
		// this view.
		mImageView = new ImageView(context);
		mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(mImageView, viewParams);
		
		mForgroundImage = new ImageView(context);
		mForgroundImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mForgroundImage.setVisibility(View.GONE);
		
		if ( mPaintView != null ) {
			mPaintView.clearCanvas(false);
		} 
		mPaintView = new PaintView(mContext);
		addView(mPaintView, viewParams);
	}
	
	private Context mContext = null;
	
	private int mPage = -1;
	private Bitmap mBitmap = null;
	// Page size kept by setImageBitmapWidthAndHeight when it runs before the first layout, so
	// onLayout can fit the page; 0 means none.
	private int mPageWidth = 0; 
	private int mPageHeight = 0;
	// Where the fitted page sits in the view, unzoomed; null until the first fit or layout.
	private RectF mBitmapRect = null;
	// Set on the first onLayout; before it getWidth and getHeight may still be 0, so fitting
	// waits.
	private boolean mbLayoutOK = false;
	private PaintView mPaintView = null;
	// Paint mode from setDrawMode; single-finger events then go straight to the children.
	private boolean mbPaint = false;
	
	private Handler mHandler = null;
	private boolean mbVideoPlaying = false;
	
	/**
	 * 获取当前页对应的Bitmap中，在rect范围内的Bitmap
	 * */
	private Bitmap getDisplayBitmap(RectF rect) {
		Bitmap bitmap= null;
		try {
			// Rect edges are truncated to whole pixels; on out-of-memory the method returns null,
			// and mBitmap must already be set.
			bitmap = Bitmap.createBitmap((int)rect.width(), (int)rect.height(), Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			SlideUtils.log("DecodeCache", "createStretchBitmap, OutOfMemoryError!");
			bitmap = null;
		}
		
		if (bitmap != null) {
			Canvas canvas = new Canvas(bitmap);
			Rect rcSrc = new Rect((int)rect.left, (int)rect.top, (int)rect.right, (int)rect.bottom); 
			RectF rcDst = new RectF(0, 0, rect.width(), rect.height());
			canvas.drawBitmap(mBitmap, rcSrc, rcDst, null);
		}
		
		return bitmap;
	}
	
	// Reads the x scale entry; with only scaling and translation applied, this is the zoom factor.
	private float getScale(Matrix matrix) {
		return getValue(matrix, Matrix.MSCALE_X);
	}
	
	// Uses pointers 0 and 1 only, so a third finger is ignored.
	private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
	}
	
	 private void postTranslate(float deltaX, float deltaY) {
	        mSuppMatrix.postTranslate(deltaX, deltaY);
	  }

	@SuppressWarnings("deprecation")
	private float spacing(MotionEvent event) {
	   // Straight-line distance between pointers 0 and 1.
	   float x = event.getX(0) - event.getX(1);
	   float y = event.getY(0) - event.getY(1);
	   return FloatMath.sqrt(x * x + y * y);
	}
	
   /**
    * Sets the scale to the specified scale with the focal point centered.
    */
   private void zoomTo(float scale, float centerX, float centerY) {
          float oldScale = SlideUtils.getMatrixScale(mSuppMatrix);
          // The factor is relative to the current supp scale, so the supp scale ends at the
          // requested value: going from 2 to 3 posts 1.5.
          float deltaScale = scale / oldScale;

          mSuppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
          center(true, true);
          if ( mPaintView != null ) {
              mPaintView.parentSetMatrix(getImageViewMatrix());
          }
          invalidate();
   }
	
   	public void center(boolean horizontal, boolean vertical) {
		float deltaX = 0, deltaY = 0;

		Matrix imageViewMatrix = getImageViewMatrix();
		// Maps the whole view box, not mBitmapRect, so it is the view's zoomed area that is kept
		// covering the screen.
		RectF mRect = new RectF(0, 0, getWidth(), getHeight());
		imageViewMatrix.mapRect(mRect);

		float height = mRect.height();
		float width = mRect.width();

		if (vertical) {
			int screenHeight = getHeight();
			// If the mapped area is smaller than the view it is centred; if it is larger, any gap
			// at an edge is closed. Example: width 1000 mapped to 100..2100 gives deltaX -100, and
			// at scale 0.5 mapped to 250..750 gives 0.
			if (height < screenHeight) {
				deltaY = (screenHeight - height) / 2 - mRect.top;
			} else if (mRect.top > 0) {
				deltaY = -mRect.top;
			} else if (mRect.bottom < screenHeight) {
				deltaY = getHeight() - mRect.bottom;
			}
		}

		if (horizontal) {
			int screenWidth = getWidth();
			if (width < screenWidth) {
				deltaX = (screenWidth - width) / 2 - mRect.left;
			} else if (mRect.left > 0) {
				deltaX = -mRect.left;
			} else if (mRect.right < screenWidth) {
				deltaX = screenWidth - mRect.right;
			}
		}
		postTranslate(deltaX, deltaY);
	}

   	public void clearZoom() {
   		// Also resets mBitmapOriginMatrix to base, dropping the fit scale until getBitmapRect runs
   		// again, for example from onLayout.
   		mDisplayMatrix.set(mBaseMatrix);
   		mSuppMatrix.set(mBaseMatrix);
   		mBitmapOriginMatrix.set(mBaseMatrix);
		if ( mPaintView != null ) {
			mPaintView.parentSetMatrix(getImageViewMatrix());
		}
   		invalidate();
   	}
   	
   	public void clearZoomWithoutDraw() {
   		// Same reset as clearZoom but without invalidate, for callers that redraw later.
   		mDisplayMatrix.set(mBaseMatrix);
   		mSuppMatrix.set(mBaseMatrix);
   		mBitmapOriginMatrix.set(mBaseMatrix);
		if ( mPaintView != null ) {
			mPaintView.parentSetMatrix(getImageViewMatrix());
		}
   	}
   	
   public void destroy() {
	   // Takes the image and paint views out of the layout; the fields still reference them.
	   removeAllViews();
	   
	   mBitmapDecodeRatio = 1.0f;
   		mSuppMatrix.set(mBaseMatrix);
   		mBitmap = null;
   		mPageWidth = 0;
   		mPageHeight = 0;
   		
   		// The bitmap is read from the image view before that is cleared, so it can be recycled
   		// once nothing shows it.
   		Bitmap bitmap = getImageBitmap();
   		if (mImageView != null) {
   			mImageView.setImageBitmap(null);
   		}
   		if (bitmap != null && !bitmap.isRecycled()) {
   			bitmap.recycle();
   		}
   		
   		if (mPaintView != null) {
   			mPaintView.destroy();
   		}
   
   }
   
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Concatenating the zoom matrix here draws both children, the page and the strokes, zoomed
		// and panned together.
		canvas.concat(getImageViewMatrix());
		super.dispatchDraw(canvas);
	}
	
	float mLastMotionX, mLastMotionY;
	
	/**
	 * 返回这个touch事件是否需要继续下发
	 * */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// true means the event is consumed here.
		boolean bRet = false;
		
		gestureDetector.onTouchEvent(event);
		final float x = event.getX();
		final float y = event.getY();
		final int action = (event.getAction() & MotionEvent.ACTION_MASK);
		
		// This view handles the event when not in paint mode, while zooming, or when a second
		// finger lands; otherwise, in paint mode, it passes straight to the children.
		if (!mbPaint || isZoom || action == MotionEvent.ACTION_POINTER_DOWN) {
			switch (action) {
			// Ends the gesture, and a pan that happened is reported once through sendZoom.
			case MotionEvent.ACTION_UP:
				getRatio();
				isZoom = false;
				if (isPan ) {
					sendZoom();
					isPan = false;
				}
				break;
				
			case MotionEvent.ACTION_POINTER_UP: {
				// keep the zoom ratio between 1 and 3
				float ratio = getRatio();
				// A pan goes on with the remaining finger; in paint mode that finger's moves would
				// reach the paint view as a stroke, so there the zoom lasts until ACTION_UP.
				if (isPan && !mbPaint) {
					isZoom = false;
					// With two fingers, the finger not lifting has the other index; its position
					// becomes the pan origin so the page does not jump.
					int remain = event.getActionIndex() == 0 ? 1 : 0;
					mLastMotionX = event.getX(remain);
					mLastMotionY = event.getY(remain);
				}
				// Example: ratio 4.5 posts 3/4.5 ≈ 0.667, bringing it back to 3; ratio 0.5 posts
				// 2, back to 1.
				if (ratio > 3.0f) {
					float scale = 3.0f / ratio;
					mSuppMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
					center(true, true);
					invalidate();
				} else if (ratio < 1.0f) {
					float scale = 1.0f / ratio;
					mSuppMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
					center(true, true);
					invalidate();
				}
				if ( mPaintView != null ) {
					mPaintView.parentSetMatrix(getImageViewMatrix());
				}
				sendZoom();
				// The listener receives the ratio as measured before the clamp.
				if (mZoomListener != null) {
					mZoomListener.onZoom(ratio);
				}
				break;
			}
				
			case MotionEvent.ACTION_DOWN:{
				mLastMotionX = x;
				mLastMotionY = y;
				
				// The down is accepted without asking the handler when there is no handler or the
				// page is zoomed; otherwise the handler decides. An accepted down is not passed to
				// the children.
				if (mDownEventHandle == null
						|| (mDownEventHandle != null && (getRatio() != 1.0f || mDownEventHandle
								.onDownEvent(x, y)))) {
					bRet = true;
				} else {
					bRet = false;
				}
				break;
			}
				
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = spacing(event);
				midPoint(midPoint, event);
				isZoom = true;
				// Already zoomed in, so single-finger moves after this pinch will pan.
				if ( getRatio() > 1.0f ) {
					isPan = true;
				}
				// Pan deltas during the pinch are measured from this midpoint.
				mLastMotionX = midPoint.x;
				mLastMotionY = midPoint.y;
				if (mForgroundImage != null) {
					mForgroundImage.setVisibility(View.GONE);
				}
				bRet = true;
				break;
				
			case MotionEvent.ACTION_MOVE:
				float deltaX ;
				float deltaY ;
				if ( isZoom ) {
					if (event.getPointerCount() > 1) {
						deltaX = 0;
						deltaY = 0;
				        float newDist = spacing(event);
				        midPoint(tempMidPoint, event);
				        // A spacing change of more than 10 px is a pinch, scaled around the
				        // initial midpoint; a smaller one pans by how far the midpoint moved.
				        // Example: oldDist 200 and newDist 215 post 1.075 and make 215 the new
				        // base, while 205 pans instead.
				        if (newDist > 10f+oldDist || (newDist+10f < oldDist)) {
				              float scale = newDist / oldDist ;
					          mSuppMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
					          center(true, true);
					          invalidate();
					          oldDist = newDist;
				        } else {
					          deltaX = tempMidPoint.x - mLastMotionX;
					          deltaY = tempMidPoint.y - mLastMotionY;
					          panBy(deltaX, deltaY);
					          center(true, true);
				        }
				        mLastMotionX = tempMidPoint.x;
			            mLastMotionY = tempMidPoint.y;
				   }
				} else {
					if (isPan)
					{
						// Pans only after a pinch that began zoomed in; otherwise the move just
						// updates the last position.
						deltaX = x - mLastMotionX;
						deltaY = y - mLastMotionY;
						panBy(deltaX, deltaY);
						center(true, true);
					}
				   	mLastMotionX = x;
			        mLastMotionY = y;
				}
				
				// Sent on every move so the paint view follows the page transform.
				if ( mPaintView != null ) {
					mPaintView.parentSetMatrix(getImageViewMatrix());
	     	 	}
				break;
				
			case MotionEvent.ACTION_CANCEL:	
			{
				break;
			}
			
	   		default:
	   			break;
			}
			// Unconsumed events go to the children unless a zoom is under way; then they are
			// swallowed so no child sees the pinch fingers.
			if (!bRet) {
				if (!isZoom) {
					bRet = super.dispatchTouchEvent(event);
				} else {
					bRet = true;
				}
			}
		} else {
			bRet = super.dispatchTouchEvent(event);
		}
		
		return bRet;
}
	
	public void endZoom() {
		// Undoes the zoom by posting 1/ratio around the last pinch midpoint; at ratio 1 nothing
		// happens, not even sendZoom.
		float ratio = getRatio();
		if (ratio != 1.0f) {
			mSuppMatrix.postScale(1 / ratio, 1 / ratio, midPoint.x, midPoint.y);
			center(true, true);
			invalidate();
			
			if ( mPaintView != null ) {
				mPaintView.parentSetMatrix(getImageViewMatrix());
			}
			sendZoom();
		}
	}
	
	private PointF tempMidPoint = new PointF();
	
	OnClickListener mOnClickListener = null;
	
	/** A single tap goes to the click listener, in view coordinates; without one the view is clicked. */
	protected boolean onTap(MotionEvent e) {
		if (mOnClickListener != null) {
			mOnClickListener.onClick(this, (int) e.getX(), (int) e.getY());
			return true;
		}
		return performClick();
	}
	
	public float getBitmapOriginScale() {
		return SlideUtils.getMatrixScale(mBitmapOriginMatrix);
	}
	
	public RectF getBitmapRect() {
		return mBitmapRect;
	}
	
	
	// Factor from setImageBitmap multiplied into the fit scale; page sizes and destroy reset it to
	// 1.
	private float mBitmapDecodeRatio = 1.0f;
	
	public void getBitmapRect(int imageWidth, int imageHeight) {
		// A zero size would make the aspect ratio infinite or NaN, so the rect and matrix are left
		// unchanged.
		if (imageWidth == 0 || imageHeight == 0) {
			return;
		}
		float l = 0;
		float t = 0;
		float r, b;
		
		float w = getWidth();
		float h = getHeight();
		
		float ratio = (float)imageWidth/imageHeight;
		float screenRatio = w/h;
		
		// fit the image into the view, keeping its aspect ratio
		if (ratio > screenRatio) {
			r = w;
			b = w/ratio;
			t = Math.abs(h-b)/2;
		} else {
			r = h*ratio;
			l = (w - r) / 2;
			b = h;
		}
		
		mBitmapRect = new RectF(l, t, l + r, t + b);
		
		// Image pixels to view pixels: 1000/2000 = 0.5 in the first example.
		float scale = r/imageWidth;
		scale *= mBitmapDecodeRatio;
		
		// Base, then the fit scale about (0, 0), then the shift to the rect's corner, so bitmap
		// (0, 0) lands on (l, t).
		mBitmapOriginMatrix.set(mBaseMatrix);
		mBitmapOriginMatrix.postScale(scale, scale, 0 , 0);
		mBitmapOriginMatrix.postTranslate(l, t);
		
		if ( mPaintView != null ) {
			mPaintView.parentSetOriginMatrixAndRect(mBitmapOriginMatrix, mBitmapRect);
		} 
	}
	
		
	// Same fit as the size overload, using the bitmap's own size; a null bitmap changes nothing.
	public void getBitmapRect(Bitmap bitmap) {
		if (bitmap != null) {
			float l = 0;
			float t = 0;
			float r, b;
			
			float w = getWidth();
			float h = getHeight();
			
			float ratio = (float)bitmap.getWidth()/bitmap.getHeight();
			float screenRatio = w/h;
			
			// fit the image into the view, keeping its aspect ratio
			if (ratio > screenRatio) {
				r = w;
				b = w/ratio;
				t = Math.abs(h-b)/2;
			} else {
				r = h*ratio;
				l = (w - r) / 2;
				b = h;
			}
			
			mBitmapRect = new RectF(l, t, l + r, t + b);
			
			float scale = r/bitmap.getWidth();
			scale *= mBitmapDecodeRatio;
			
			mBitmapOriginMatrix.set(mBaseMatrix);
			mBitmapOriginMatrix.postScale(scale, scale, 0 , 0);
			mBitmapOriginMatrix.postTranslate(l, t);
			
			if ( mPaintView != null ) {
				mPaintView.parentSetOriginMatrixAndRect(mBitmapOriginMatrix, mBitmapRect);
			} 
		}
	}
	
	
	// The fitted rect as it sits on screen at the current zoom, or null before any fit; a new rect
	// is returned each time.
	public RectF getCurrentBitmapRect() {
		RectF rect = mBitmapRect == null ? null : new RectF();
		if ( rect != null ) {
			rect.set(mBitmapRect);
			
			Matrix matrix = getImageViewMatrix();
			if ( matrix != null ) {
				matrix.mapRect(rect);
			} 
		}
		
		return (rect);
	}

	public Bitmap getImageBitmap() {
		if (mImageView != null) {
			// The image view only gets its drawable through setImageBitmap in this class, so the
			// drawable is a BitmapDrawable.
			BitmapDrawable drawable = (BitmapDrawable)mImageView.getDrawable();
			if (drawable != null) {
				return drawable.getBitmap();
			}
		}
		
		return null;
	}
	
	// Rebuilds and returns the shared mDisplayMatrix, so the next call overwrites what a caller
	// holds.
	public Matrix getImageViewMatrix() {
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mSuppMatrix);
		return mDisplayMatrix;
	}
	
	public PaintView getPaintView() {
		return mPaintView != null ? mPaintView : null;
	}
	
	public float getRatio() {
		return getScale(getImageViewMatrix());
	}
	
    public float getValue(Matrix matrix, int    whichValue   ) {
         matrix.getValues(mMatrixValues);
         return mMatrixValues[whichValue];
    }
    
    @Override
    public PointF transformCoursePositionToOriginalBitmapRect(float x, float y) {
    	
    	// Input is in unzoomed view coordinates. Example: rect corner (0, 150) with origin scale
    	// 0.5 turns view point (100, 250) into bitmap (200, 200).
    	if (mBitmapRect != null) {
    		x -= mBitmapRect.left;
        	y -= mBitmapRect.top;
    	}
    	
    	if (mBitmapOriginMatrix != null) {
    		float scale = SlideUtils.getMatrixScale(mBitmapOriginMatrix);
    		x /= scale;
    		y /= scale;
    	}
    	
    	return new PointF(x, y);
    }
    
    
    public PointF transformZoomScreenPointToOriginScreen(float x, float y) {
		Matrix imageViewMatrix = getImageViewMatrix();
		
		if (mDisplayMatrix != null) {
			SlideUtils.log("ACTION_DRAG_ENDED", "x="+mCourseButtonX+" y="+mCourseButtonY+"");
			float scale = SlideUtils.getMatrixScale(mDisplayMatrix);
			RectF r = new RectF(this.getLeft(), this.getTop(), this.getWidth(), this.getHeight());
			// When zoomed in, the view box is mapped through the zoom and the point is taken
			// relative to its new corner, then divided by the zoom. Example: zoom 2 about the
			// centre of a 1000x800 view moves the corner to (-500, -400), so (500, 400) stays
			// (500, 400). At zoom 1 or less only the view's offset in its parent is subtracted,
			// and the scale multiplies as it is.
			if (scale > 1) {
				scale = 1/scale;
				mDisplayMatrix.mapRect(r);
			}
			x = (x- r.left)*scale;
			y = (y- r.top)*scale;
		}
		return new PointF(x, y);
    }
    
    /**
     * 把放大后的view中的坐标，转换为原始位图中的坐标
     * */
    public PointF transformZoomScreenPointToOriginalBitmapRect(int x, int y) {
    	// Undoes the zoom first, then the fit.
    	PointF result = transformZoomScreenPointToOriginScreen(x, y);
    	
    	if (result != null) {
    		result = transformCoursePositionToOriginalBitmapRect(result.x, result.y);
    	}
    	
    	return result;
    }
    
    /**
     * 更新笔的线宽
     */
    public void setLineWidth(int width) {
    	if ( mPaintView != null ) {
    		mPaintView.setLineWidth(width);
    	}
    }
    
    public void setZoomListener(ZoomListener zoomListener) {
    	mZoomListener = zoomListener;
    }
    
    public void panBy(float vx, float vy) {
    	// Moves without clamping; callers follow with center to close any gap.
    	postTranslate(vx, vy);
		invalidate();
	}
    
    @Override
    public PointF transformBitmapRectPositionToCurrent(float xInOrigin, float yInOrigin) {
		float newX = 0f, newY = 0f;
		// Inverse of transformCoursePositionToOriginalBitmapRect: scales by the origin scale and
		// adds the rect corner, with no zoom applied.
		float scale = SlideUtils.getMatrixScale(mBitmapOriginMatrix);
		if (mBitmapRect != null) {
			newX = xInOrigin*scale + mBitmapRect.left;
			newY = yInOrigin*scale + mBitmapRect.top;
		} else {
			newX = xInOrigin*scale;
			newY = yInOrigin*scale;
		}
		
		return new PointF(newX, newY);
	}
    
    public void setDrawMode(int mode) {
    	// 0 turns paint mode off and any other value turns it on; the mode also goes to the paint
    	// view.
    	if ( mode == 0 ) 
    	{
    		mbPaint = false;
    		
    	} 
    	else 
    	{
    		mbPaint = true;
    	}
    	
    	if ( mPaintView != null ) {
    		mPaintView.setDrawMode(mode);
    	}
    	
    }
    
    public void setLineColor(int color) {
    	if ( mPaintView != null) {
    		mPaintView.setColor(color);
    	}
    }
    
    public void setEraserWidth(int width) {
    	if ( mPaintView != null) {
    		mPaintView.setEraserWidth(width);
    	}
    }
    
    public void zoomTo(float scale) {
    	zoomTo(scale, getWidth()/2, getHeight()/2);
    }
    
    public void sendZoom() {
    	// Needs mBitmapRect, which onLayout always sets; before the first layout, rect.set would
    	// throw on null.
    	RectF rect = new RectF();
		rect.set(mBitmapRect);
    	
		Matrix matrix = getImageViewMatrix();
		if ( matrix != null ) {
			matrix.mapRect(rect);
		} 
		
		// Distance from the page's on-screen corner to the view centre, divided by the origin
		// scale. Example: zoom 1, corner (0, 150), view 1000x800 and scale 0.5 turn (500, 250)
		// into (1000, 500).
		float dx = getWidth()/2.0f - rect.left;
    	float dy = getHeight()/2.0f - rect.top;
    	
    	float BitmapOriginScale = SlideUtils.getMatrixScale(mBitmapOriginMatrix);
    	float x = dx / BitmapOriginScale;
    	float y = dy / BitmapOriginScale;
        
        onZoom(getRatio(), x, y);
    }
    
    /** The zoom ratio and the page point at the view's centre, after a zoom or pan. */
    protected void onZoom(float ratio, float x, float y) {
    }
    
    public void setHandler(Handler handler) {
    	mHandler = handler;
    }
   
   public void setImageBitmap(Bitmap bitmap, float ratio) {
		// A recycled bitmap or the one already shown is ignored; null clears the page.
		if (bitmap == null || !bitmap.isRecycled()) {
			if (bitmap != mBitmap) {
				mBitmapDecodeRatio = ratio;
				
				// A new page starts unzoomed, and the stored page size is cleared so onLayout fits
				// from the bitmap.
				mSuppMatrix.set(mBaseMatrix);
				mBitmap = bitmap;
				mPageWidth = 0;
				mPageHeight = 0; 
				// The old bitmap is fetched before the image view switches and recycled only
				// afterwards, so nothing draws a recycled bitmap.
				Bitmap oriBitmap = getImageBitmap();
				if (mImageView != null) {
					mImageView.setImageBitmap(bitmap);
				}
				
				if ( oriBitmap != null && !oriBitmap.isRecycled() ) {
					oriBitmap.recycle();
				}
				
				// Before the first layout the view has no size yet; onLayout does the fit then.
				if (mbLayoutOK) {
					getBitmapRect(mBitmap);
				}
					
				// The paint view is created if missing; otherwise its strokes are cleared and it
				// is marked unedited for the new page.
				if (mPaintView == null) {
					mPaintView = new PaintView(mContext);
					RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
								                                           RelativeLayout.LayoutParams.MATCH_PARENT,
								                                           RelativeLayout.LayoutParams.MATCH_PARENT);
					addView(mPaintView, viewParams);
				} else {
					mPaintView.clearCanvas(false);
					mPaintView.setEdited(false);
				}
	             invalidate();
			}
		}
    }
   
   // Shows a page of the given size with no bitmap. The old bitmap is recycled, and the fit uses w
   // and h now, or from onLayout if no layout has happened yet.
   public void setImageBitmapWidthAndHeight(int w, int h) {
	   mBitmapDecodeRatio = 1.0f;
	   
		mSuppMatrix.set(mBaseMatrix);
		mBitmap = null;
					
		                    
		Bitmap oriBitmap = getImageBitmap();
		if (mImageView != null) {
			mImageView.setImageBitmap(null);
		}
		
		if ( oriBitmap != null && !oriBitmap.isRecycled() ) {
			oriBitmap.recycle();
		}
		
		if (mbLayoutOK) {
			getBitmapRect(w, h);
		} else {
			mPageWidth = w;
			mPageHeight = h;
		}
			
		if (mPaintView == null) {
			mPaintView = new PaintView(mContext);
			RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
						                                           RelativeLayout.LayoutParams.MATCH_PARENT,
						                                           RelativeLayout.LayoutParams.MATCH_PARENT);
			addView(mPaintView, viewParams);
		} else {
			mPaintView.clearCanvas(false);
			mPaintView.setEdited(false);
		}
   }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    	super.onLayout(changed, left, top, right, bottom);
    	mbLayoutOK = true;
    	   
    	// The fit comes from the bitmap, else from a stored page size, else from the layout bounds
    	// themselves, which are in the parent's coordinates.
    	if (mBitmap == null) {
    		if (mPageWidth > 0 && mPageHeight > 0) {
    			getBitmapRect(mPageWidth, mPageHeight);
    		} else {
    			mBitmapRect = new RectF(left, top, right, bottom);
    		}
		} else {
			getBitmapRect(mBitmap);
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
    
    
    
  
    private boolean  mbAddRecord = false;
    private boolean  mbAddTextbox = false;
    // Set by ACTION_DROP on this view; ACTION_DRAG_ENDED reports the drop only when it is set.
    private boolean  mbDropInView = false;
    
    @Override
    public boolean onDragEvent(DragEvent event) {
		switch (event.getAction()) {
		// Returning true here makes the system send this view the rest of the drag.
		case DragEvent.ACTION_DRAG_STARTED:
			mbDropInView = false;
			return true;
		case DragEvent.ACTION_DRAG_ENTERED:
			break;
		case DragEvent.ACTION_DRAG_EXITED:
			break;
		case DragEvent.ACTION_DRAG_ENDED: {
			// The drag must carry a View with a String tag as its local state; the tag goes to the
			// drop handler as its type.
			String tag = (String) ((View) event.getLocalState()).getTag();
			SlideUtils.log("ACTION_DRAG_ENDED", tag);
			
			Matrix curMatrix = getImageViewMatrix();
			PointF newPoint;
			// Converts the last drag position to unzoomed view coordinates the same way
			// transformZoomScreenPointToOriginScreen does, writing the result back into the
			// fields.
			if (mDisplayMatrix != null) {
				SlideUtils.log("ACTION_DRAG_ENDED", "x="+mCourseButtonX+" y="+mCourseButtonY+"");
				float scale = SlideUtils.getMatrixScale(mDisplayMatrix);
				RectF r = new RectF(this.getLeft(), this.getTop(), this.getWidth(), this.getHeight());
				if (scale > 1) {
					scale = 1/scale;
					mDisplayMatrix.mapRect(r);
				}
				mCourseButtonX = (mCourseButtonX- r.left)*scale;
				mCourseButtonY = (mCourseButtonY- r.top)*scale;
			}
			newPoint = transformCoursePositionToOriginalBitmapRect(mCourseButtonX, mCourseButtonY);
			if (mDragButtonDropHandle != null && mbDropInView) {
				mDragButtonDropHandle.onDrop(TouchView.this, (int)newPoint.x, (int)newPoint.y, tag);
			}
			break;
		}
		case DragEvent.ACTION_DROP:
			mbDropInView = true;
			break;
		case DragEvent.ACTION_DRAG_LOCATION:
			// A (0, 0) location is skipped, so the last real position is kept.
			if (event.getX() != 0 || event.getY() != 0) {
				mCourseButtonX = event.getX();
				mCourseButtonY = event.getY();
			}
			break;
		default:
			break;
			
		}
		
		// false for every action except ACTION_DRAG_STARTED.
		return false;
	}
    
    private DragButtonDropHandle mDragButtonDropHandle;

	private ZoomListener mZoomListener = null;

	private ImageView mForgroundImage = null;

	public void setDragButtonDropHandle(
			DragButtonDropHandle dragButtonDropHandle) {
		mDragButtonDropHandle = dragButtonDropHandle;
	}
    
    public void setClickListener(OnClickListener clickListener) {
		mOnClickListener = clickListener;
	}
    
    private DownEventHandle mDownEventHandle;
	
	// Asked on ACTION_DOWN at zoom 1; true keeps the down in this view, and false passes it to the
	// children.
	public interface DownEventHandle {
		boolean onDownEvent(float x, float y);
	}

	/** A single tap, in view coordinates. */
	public interface OnClickListener {
		void onClick(TouchView view, int x, int y);
	}

	public interface ZoomListener {
		void onZoom(float scale);
	}

	/** type is the tag of the dragged button; x and y are in original bitmap coordinates. */
	public interface DragButtonDropHandle {
		void onDrop(TouchView view, int x, int y, String type);
	}

	public interface SingleTapupHandle {
		boolean onSingleTapupTv(float x, float y);
	}
	
	public void setDownEventHandle(DownEventHandle downEventHandle) {
		mDownEventHandle = downEventHandle;
	}

	
}
