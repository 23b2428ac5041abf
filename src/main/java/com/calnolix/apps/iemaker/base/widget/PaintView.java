/*
 * Turns single-finger touch gestures into paths drawn on a canvas, and mirrors each stroke to an
 * optional ShareManager and to a LessonRecorder whose state is 1. dispatchTouchEvent filters the
 * gestures, then calls touch_start, touch_move and touch_up in that order. touch_start creates a
 * WBPath only while mPath is null, and touch_up sets mPath back to null, so each drawing gesture
 * adds one path to mPathList. Points are shifted by mParentRect, divided by the parent matrix
 * scale and sent in batches of five, between a start-pen and an end-pen message. undo hides the
 * newest visible path and posts message 101, the same message used when a stroke starts and when
 * hidden paths are discarded.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.share.ShareManager;
import com.calnolix.apps.iemaker.base.recorder.LessonRecorder;

import java.util.ArrayList;

public class PaintView extends BasePaintView{
	float height, width, pointX, pointY;
	/**
	 * Down point of the current gesture; the path starts here once the finger moves 5 pixels away
	 * from it.
	 */
	private float mLasterX,mLasterY;	
	/**
	 * Defaults to PEN_W[1], which is 4.
	 */
	public int mPaintWidth = PenSettingView.PEN_W[1];
	private Context mContext = null;
	private ShareManager mShareManager = null;
	/**
	 * When true, dispatchTouchEvent consumes every event, so touches draw nothing.
	 */
	private boolean mbShareView = false;
	
	/**
	 * Copied into each new WBPath's mZoomRatio in touch_start.
	 */
	private float mZoomRatio = 1.0f;
	/**
	 * Anchor of the mode 1 line; touch_move redraws the line from here to the current point.
	 */
	private float mDrawLineStartX = 0;
	private float mDrawLineStartY = 0;
	private int mOldMode = 0;
	/**
	 * Set once a move passes the 5-pixel slop; UP finishes a stroke only when this is set.
	 */
	private boolean mSartPath = false;
	/**
	 * Counts moves after the stroke starts; mode 5 sends a laser point on every third move.
	 */
	private int mTouchCount = 0;
	
	/**
	 * Set when a second pointer goes down and cleared on UP; while it is set, moves are ignored.
	 */
	private boolean bZoom = false;
	int count = 0;
	/**
	 * Pending free-pen points, flushed when the list reaches MAX_POINT_ARRAY_SIZE or the stroke
	 * ends.
	 */
	private ArrayList<PointF> mPointArray = new ArrayList<PointF>();
	private final int MAX_POINT_ARRAY_SIZE = 5;  //最大点数 <= 5
	
	private LessonRecorder mRecorder = null;
		
	public PaintView(Context context) {
		super(context);
	}
	
	public PaintView(Context context,boolean ca) {
		super(context);
		mbShareView = ca;
	}
	public PaintView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}

	public PaintView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}
	
	/**
	 * Marks each hidden path as removed, which also keeps undo from picking it again, and posts
	 * message 101 with arg1 3 if at least one path was marked.
	 */
	private void deleteHidePath() {
		boolean isHideEnable = false;
		for(int i=0; i < mPathList.size(); i++) {
			if(!mPathList.get(i).bShow) {
				mPathList.get(i).bRemove = true;
				isHideEnable = true;
			}
		}
		if(isHideEnable == true) {
			Message msg = new Message();
			msg.what = 101;
			msg.arg1 = 3;
			if(mHandler != null	) {
				mHandler.sendMessage(msg);
			}
		}
	}
	void sendPaintClean() {
		if(mShareManager != null) {
			mShareManager.addPenClear(8);
		}
		if(mRecorder != null && mRecorder.getState() == 1) {
			mRecorder.addPenClear(8);
		}
	}
	/**
	 * Both targets get the path's own mIndex, not the list position selPathIndex.
	 */
	void sendUndo(int selPathIndex) {
		if(mShareManager != null) {
				mShareManager.addPenShow(mPathList.get(selPathIndex).mIndex, false);
		}
		if(mRecorder != null && mRecorder.getState() == 1) {
			mRecorder.addPenShow(mPathList.get(selPathIndex).mIndex, false);
		}
	}
	
	/**
	 * Converts a point to the parent frame and adds it to the batch; at five points the batch is
	 * sent and cleared.
	 */
	private void sendFreePen(float x, float y ) {
		if(this.mParentRect != null) {
			x -= mParentRect.left;
			y -= mParentRect.top;
		}
		// Example: with mParentRect.left 50 and a scale of 2, x 250 becomes (250 - 50) / 2 = 100.
		if(mParentOriginMatrix != null) {
			float s = BaseUtils.getMatrixScale(mParentOriginMatrix);
			x /= s;
			y /= s;
		}
		if(mPointArray.size() < MAX_POINT_ARRAY_SIZE) {
			mPointArray.add(new PointF(x,y));
		}
		// This is a separate check, so the fifth point is added and sent in the same call. Points
		// collect in every mode, but only modes 2 and 4 send them; the batch is cleared either
		// way.
		if(mPointArray.size() >= MAX_POINT_ARRAY_SIZE) {
			if(mShareManager != null && (mMode == 2 || mMode == 4)) {
				mShareManager.addFreePen(mPointArray);
			}
			if(mRecorder != null && mRecorder.getState() == 1 
					&& (mMode == 2 || mMode == 4)) {
				mRecorder.addFreePen(mPointArray);
			}
			mPointArray.clear();
		}
	}
	
	/**
	 * Converts the point the same way as sendFreePen but sends it at once, unbatched, with isEnd
	 * marking the last point of the gesture.
	 */
	private void sendLaster( float x, float y, boolean isEnd ) {
		if(this.mParentRect != null) {
			x -= mParentRect.left;
			y -= mParentRect.top;
		}
		if(mParentOriginMatrix != null) {
			float s = BaseUtils.getMatrixScale(mParentOriginMatrix);
			x /= s;
			y /= s;
		}
		if(mShareManager != null) {
			mShareManager.addLaser(x, y, isEnd);
		}
		if(mRecorder != null &&  mRecorder.getState() == 1) {
			mRecorder.addLaser(x, y, isEnd);
		}
	}
	
	private void sendStartPen( float penWidth,  int color, int pathId ) {
		// The width is divided by getDensity() before it is logged and sent.
		penWidth = penWidth/getDensity();
		BaseUtils.log("PaintView","penWidth ="+penWidth);
		// Drops points left from any earlier stroke, so the new stroke's first batch starts empty.
		this.mPointArray.clear();
		if(this.mShareManager != null && (mMode == 2 || mMode == 4 )) {
			mShareManager.addStartPen(penWidth, color, pathId, 1.0f);
		}
		if(mRecorder != null && mRecorder.getState() == 1 
				&& (mMode == 2 || mMode == 4)) {
			mRecorder.addStartPen(penWidth, color, pathId, 1.0f);
		}
		
	}
	public void drawToCanvas(Canvas canvas) {
		
	}
	public void setShareManaget(ShareManager sm){
		mShareManager = sm;
	}
	public void setRecorder(LessonRecorder recorder) {
		mRecorder = recorder;
	}
	public void setShareView(boolean isShareView) {
		mbShareView = isShareView;
	}
	/** 
	 * private float mX, mY;mX mY是最后移动的坐标。
	 * @param x 
	 * @param y 
	 */
	private void touch_move(float x, float y) {	
		
		// When getRatio reports more than 1, the point is offset from the mapped view rectangle
		// and then scaled by the inverse ratio; with ratio 2 and rf.left 100, x 300 becomes (300 -
		// 100) * 0.5 = 100.
		if(mParentMatrix != null) {
			float ratio = getRatio(mParentMatrix);
			if(ratio > 1.0f) {
				ratio = 1.0f/ratio;
				RectF rf = new RectF(0,0,this.getWidth(),this.getHeight());
				mParentMatrix.mapRect(rf);
				//将View坐标转换为画板坐标。
				x = (x - rf.left) * ratio;
				y = (y - rf.top) * ratio;
			}
		}
		
		if(mMode == 2 || mMode == 4 ) {
			float dx = Math.abs(x - mX);
			float dy = Math.abs(y - mY);
			// Moves under 4 pixels on both axes are not drawn, but mX and mY still advance below,
			// so the threshold is measured against the previous event.
			if (dx >= 4.0f || dy >= 4.0f) {
				if(mPath != null) {
					// Quadratic segment with the previous point as control and the midpoint as
					// end, which smooths the stroke.
					mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
					sendFreePen(x,y);
				}
			}
		}else if(mMode == 1) {
			if(mPath != null) {
				// Resetting on each move keeps a single straight segment from the anchor to the
				// finger.
				mPath.reset();
				mPath.moveTo(mDrawLineStartX, mDrawLineStartY);
				mPath.lineTo(x, y);
			}
		} else if(mMode == 5 && (mTouchCount %3 == 0)) {
			sendLaster(x, y, false);
		}
		
		if(mCanvas != null && mPath != null) {
			mCanvas.drawPath(mPath, mPaint);
		}
		mX = x; mY = y;
	}

	/**
	 * Begins a stroke at the gesture's down point; dispatchTouchEvent calls this only after the
	 * 5-pixel slop is passed.
	 */
	private void touch_start(float x, float y) {
		mIsTouchDown = true;	
		if(mMode == 2 || mMode == 1 || mMode == 4) {
			if(mParentMatrix != null) {
				float ratio = getRatio(mParentMatrix);
				if(ratio > 1.0f) {
					ratio = 1.0f/ratio;
					RectF rf = new RectF(0,0,this.getWidth(),this.getHeight());
					mParentMatrix.mapRect(rf);
					//将View坐标转换为画板坐标。
					x = (x - rf.left) * ratio;
					y = (y - rf.top) * ratio;
				}
			}
			
			// A path is created only when none is open; touch_up clears mPath so the next gesture
			// gets a fresh one.
			if(mPath == null) {
				mPath = new WBPath();
				mPath.mMode = mMode;
				if (mMode == 1) {
					mPath.mColor = getHighliterColor();
					mPath.mWidth = getHighliterWidth();
				}else if(mMode == 4 || mMode == 3) {
					mPath.mColor = Color.TRANSPARENT;
					mPath.mWidth = getEraseWidth();
				}else {
					mPath.mColor = getColor();
					mPath.mWidth = getLineWidth();					
				}
				mPath.mZoomRatio = mZoomRatio;
				mPathList.add(mPath);
				// mIndex is the path's position in mPathList at the moment it is added.
				mPath.mIndex = mPathList.size() - 1;
				mPath.reset();
				// Posts message 101 with arg1 0, then marks hidden paths as removed, so strokes
				// hidden by undo are dropped once a new stroke starts.
				if(mHandler != null) {
					Message msg = new Message();
					msg.what = 101;
					msg.arg1 = 0;
					mHandler.sendMessage(msg);
				}
				deleteHidePath();
				mbEdit = true;
			} 
			mPath.moveTo(x, y);
			if (mCanvas != null && mPath != null) {
				mCanvas.drawPath(mPath, mPaint);
			}
			
			if(mMode == 1) {
				mDrawLineStartX = x;
				mDrawLineStartY = y;
			}			
			// Announces width, color and index, then sends the start point as the first point of
			// the batch.
			sendStartPen(mPath.mWidth, mPath.mColor, mPath.mIndex);
			sendFreePen(x,y);
		}
		
		mX = x; mY = y;
		// Mode 5 creates no path and only sends the first laser point.
		if(mMode == 5) {
			sendLaster(mX, mY, false);
		}

	}
	/**
	 * Mode 5 sends its final laser point with isEnd true before the null-path check, because
	 * touch_start creates no path in that mode.
	 */
	private void touch_up() {
		mIsTouchDown = false;
		if(mMode == 5) {
			sendLaster(mX, mY, true);
		}
		if(mPath == null) {
			return;
		}
		if(mMode == 2 || mMode == 1 || mMode == 4) {
			// Clearing mPath before sendEndPen makes the next touch_start build a new WBPath.
			mPath = null;
			sendEndPen();
		}
	}
	/** 
	 * 清除画布上的所有Path.
	 * @param isSend 是否发送。
	 */
	public void clearCanvas(boolean isSend) {
		if(isSend) {
			sendPaintClean();
		}
		clearCanvas();
	}
	/**
	 * A share view consumes all events, mode 0 defers to the parent implementation, and
	 * single-finger moves drive the stroke.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if(mbShareView) { //共享View不能执行画图
			return true;
		}
		float x = event.getX();
		float y = event.getY();
		if(mMode != 0) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
	        	case MotionEvent.ACTION_DOWN: 
	        		// DOWN only records the point and resets the counters; no path starts until a
	        		// move passes the slop, so a tap draws nothing.
	        		mLasterX = x;
	        		mLasterY = y;
	        		mTouchCount = 0;
	        		mPointArray.clear();
	        		break;
		        case MotionEvent.ACTION_UP: 
		        	bZoom = false;
		        	// A final move to the lift point comes before touch_up, so the stroke reaches
		        	// where the finger left the screen.
		        	if(mSartPath) {
		        		touch_move(x,y);
		        		touch_up();
		        		invalidate();
		        		mSartPath = false;	        		
		        	}
		        	break;
	        	// Returning false for second-pointer events keeps them from drawing.
	        	case MotionEvent.ACTION_POINTER_UP:
	        		return false;
		        case MotionEvent.ACTION_MOVE:
		        	if(bZoom) {
		        		return false;
		        	}
		        	if(mSartPath == false) {
		        		// Example: a down at (100,100) and a move to (103,106) pass because dy is
		        		// 6, and the stroke starts from (100,100), not from the move point.
		        		if (Math.abs(x - mLasterX) >= 5.0f || Math.abs(y - mLasterY) >= 5.0f) {
		                    mSartPath = true;
		                    touch_start(mLasterX, mLasterY);
		                }
		        	} else {
		        		mTouchCount++; 
		        		touch_move(x,y);	                	
		        	}	        		
		            invalidate();	        		
		            return true;
	        	case MotionEvent.ACTION_POINTER_DOWN:
	        		bZoom = true;
	    			return false;
	        	default:
	        		break;
	        }		
			// Only DOWN, UP and other actions reach here; when a second pointer has set bZoom they
			// go to the parent implementation.
			if(bZoom) {
				return super.dispatchTouchEvent(event);
			}
		}
		else {
			return super.dispatchTouchEvent(event);
		}
		return true;
	}

	/** 涂鸦结束。 */
	public void sendEndPen() {
		// Flushes the partial batch of fewer than five points before the end-pen, so the stroke's
		// tail is not lost; both checks use mMode as it is at the time of the call.
		if(this.mPointArray.size() > 0) {
			if(mShareManager != null && (mMode == 2 || mMode == 4)) {
				mShareManager.addFreePen(mPointArray);
			}
			if(mRecorder != null && mRecorder.getState() == 1
					&& (mMode == 2 || mMode == 4)) {
				mRecorder.addFreePen(mPointArray);
			}
			this.mPointArray.clear();
		}
		if(mShareManager != null && (mMode == 2 || mMode == 4)) {
			mShareManager.addEndPen();
		}
		if(mRecorder!= null && mRecorder.getState() == 1 
				&& (mMode == 2 || mMode == 4)) {
			mRecorder.addEndPen();
		}
	}
	@Override
	public void undo() {
		Message msg = new Message();
		msg.what = 101;
		msg.arg1 = 1;
		// Walks from the newest path down and hides the first visible, unremoved path. If another
		// such path exists, the loop stops with arg1 2; otherwise arg1 stays 1, also when nothing
		// was hidden.
		int i = mPathList.size() - 1;
		boolean bNotify = false;
		for(i = mPathList.size() -1; i >= 0; i--) {
			if(mPathList.get(i).bRemove == false && mPathList.get(i).bShow == true) {
				if(bNotify) {
					msg.arg1 = 2;
					break;
				} else {
					bNotify = true;
				}
				mPathList.get(i).bShow = false;
				sendUndo(i);
			}
		}
		if(mHandler != null) {
			mHandler.sendMessage(msg);
		}
		reDrawAfterPathShowChange();
	}
}
