/*
 * A movable, resizable text box built from an inflated layout that holds an EditText, a delete
 * button and two slide handles. Its state drives the look: STATE_NORMAL hides the controls and
 * disables editing, and any other state shows them. setColor and setTextSize apply the change to
 * the EditText and then call their listener, so TextboxManager can mirror size, colour, position
 * and state in its records. Package fields such as mBaseX, mbPosChg, mMinWidth and mBaseLayout are
 * shared with the touch listeners that resize the box.
 */
package com.calnolix.apps.base.textbox;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.calnolix.apps.base.SlideUtils;
import com.calnolix.apps.resources.DrawableIds;
import com.calnolix.apps.resources.LayoutIds;
import com.calnolix.apps.resources.ViewIds;

public class Textbox
  extends Child
{
  public static final int DEFAULT_TEXT_COLOR = -16777216;
  public static final float DEFAULT_TEXT_SIZE = 18.0F;
  public static final int MIN_WIDTH = 100;
  /**
   * Raw x of the last applied touch on a slide handle; the handle listeners measure each drag from
   * it.
   */
  int mBaseX = 0;
  int mBaseY = 0;
  View mBaseLayout = null;
  private ColorChangeListener mColorChangeListener = null;
  private Context mContext = null;
  private float mDensity = 1.0F;
  private View mDeleteBtn = null;
  private DeleteHandler mDeleteHandler = null;
  private EditText mEdit = null;
  private boolean mbFocusable = true;
  /**
   * Set once a handle drag passes the slop, so a plain tap on a handle reports no position change.
   */
  boolean mbPosChg = false;
  /**
   * Minimum width in pixels for the inner layout, set in init as 100 times density, e.g. 200 at
   * density 2.0.
   */
  int mMinWidth = 0;
  PositionChangeListener mPositionChangeListener = null;
  private View mSlideLeft = null;
  private View mSlideRight = null;
  int mState = STATE_NORMAL;
  private StateChangeListener mStateChangeListener = null;
  private TextSizeChangeListener mTextSizeChangeListener = null;
  String TAG = "Textbox";
  private GestureDetector gd = null;
  int mTouchSlop;
  
  public Textbox(Context paramContext, DeleteHandler paramDeleteHandler, StateChangeListener paramStateChangeListener, PositionChangeListener paramPositionChangeListener, ColorChangeListener paramColorChangeListener, TextSizeChangeListener paramTextSizeChangeListener)
  {
    super(paramContext);
    this.mContext = paramContext;
    this.mDeleteHandler = paramDeleteHandler;
    this.mStateChangeListener = paramStateChangeListener;
    this.mPositionChangeListener = paramPositionChangeListener;
    this.mColorChangeListener = paramColorChangeListener;
    this.mTextSizeChangeListener = paramTextSizeChangeListener;
    // init must run after the listener fields are set: it ends with setState(STATE_FOCUS), which
    // already notifies the state listener, so a new box starts out active.
    init();
  }
  
  private void init()
  {
    this.mTouchSlop = ViewConfiguration.get(this.mContext).getScaledTouchSlop();
    this.gd = new GestureDetector(this.mContext, new TextboxGestureListener(this));
    LayoutInflater.from(this.mContext).inflate(LayoutIds.textbox, this);
    this.mBaseLayout = findViewById(ViewIds.base_layout);
    this.mDeleteBtn = findViewById(ViewIds.delete);
    this.mSlideLeft = findViewById(ViewIds.slide_left);
    this.mSlideRight = findViewById(ViewIds.slide_right);
    this.mEdit = ((EditText)findViewById(ViewIds.edit));
    Object localObject = (WindowManager)this.mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    Display localDisplay = ((WindowManager)localObject).getDefaultDisplay();
    localObject = new DisplayMetrics();
    localDisplay.getMetrics((DisplayMetrics)localObject);
    this.mDensity = ((DisplayMetrics)localObject).density;
    this.mMinWidth = ((int)(this.mDensity * 100.0F));
    // Views missing from the inflated layout stay null; each listener is attached only when its
    // view exists.
    if (this.mDeleteBtn != null) {
      this.mDeleteBtn.setOnClickListener(new DeleteClickListener(this));
    }
    if (this.mSlideLeft != null) {
      this.mSlideLeft.setOnTouchListener(new LeftSlideTouchListener(this));
    }
    if (this.mSlideRight != null) {
      this.mSlideRight.setOnTouchListener(new RightSlideTouchListener(this));
    }
    if (this.mEdit != null) {
      this.mEdit.setOnTouchListener(new EditTouchListener(this));
    }
    setState(STATE_FOCUS);
  }
  
  @Override
  public void delete()
  {
    if (this.mDeleteHandler != null) {
      this.mDeleteHandler.delete(this);
    }
  }
  
  /**
   * The flag is cleared first. setState(STATE_NORMAL) still goes through because only non-zero
   * states are blocked, and later non-zero states are ignored.
   */
  public void disableFocus()
  {
    this.mbFocusable = false;
    setState(STATE_NORMAL);
  }
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    // Every touch that reaches this box goes to the gesture detector before normal dispatch to the
    // child views.
    this.gd.onTouchEvent(paramMotionEvent);
    switch (paramMotionEvent.getAction() & 0xFF)
    {
    }
    for (;;)
    {
      return super.dispatchTouchEvent(paramMotionEvent);
    }
  }
  
  @Override
  public int getState()
  {
    return this.mState;
  }
  
  public String getText()
  {
    if (this.mEdit != null) {
      return this.mEdit.getEditableText().toString();
    }
    return null;
  }
  
  @Override
  public int getTextColor()
  {
    return this.mEdit.getCurrentTextColor();
  }
  
  @Override
  public float getTextSize()
  {
    // EditText reports its size in pixels; dividing by density converts it back, e.g. 36 px at
    // density 2.0 returns 18, the DEFAULT_TEXT_SIZE.
    return this.mEdit.getTextSize() / this.mDensity;
  }
  
  @Override
  public void restoreChildSize(int paramInt1, int paramInt2)
  {
    if (this.mBaseLayout != null)
    {
      ViewGroup.LayoutParams localLayoutParams = this.mBaseLayout.getLayoutParams();
      // Restores the width on the inner layout, the same view the slide handles resize.
      localLayoutParams.width = paramInt1;
      this.mBaseLayout.setLayoutParams(localLayoutParams);
      requestLayout();
      invalidate();
    }
  }
  
  @Override
  public void setColor(int paramInt)
  {
    if (this.mEdit != null)
    {
      this.mEdit.setTextColor(paramInt);
      if (this.mColorChangeListener != null) {
        this.mColorChangeListener.onColorChanged(this, paramInt);
      }
    }
  }
  
  @Override
  public void setState(int paramInt)
  {
    // After disableFocus, any non-zero state is dropped without a listener call.
    if ((!this.mbFocusable) && (paramInt != 0)) {
      return;
    }
    // The listener hears only real changes and runs before mState is updated, so getState called
    // inside it still returns the old state.
    if (this.mState != paramInt) {
      if (this.mStateChangeListener != null) {
        this.mStateChangeListener.onStateChanged(this, paramInt);
      }
    }
    this.mState = paramInt;
    if (this.mState == STATE_NORMAL)
    {
      if (this.mDeleteBtn != null) {
        this.mDeleteBtn.setVisibility(View.INVISIBLE);
      }
      if (this.mSlideLeft != null) {
        this.mSlideLeft.setVisibility(View.INVISIBLE);
      }
      if (this.mSlideRight != null) {
        this.mSlideRight.setVisibility(View.INVISIBLE);
      }
      if (this.mEdit != null)
      {
        // Colour 0 is fully transparent, so a normal box shows only its text.
        this.mEdit.setBackgroundColor(0);
        this.mEdit.setEnabled(false);
      }
    }
    else
    {
      if (this.mDeleteBtn != null) {
        this.mDeleteBtn.setVisibility(View.VISIBLE);
      }
      if (this.mSlideLeft != null) {
        this.mSlideLeft.setVisibility(View.VISIBLE);
      }
      if (this.mSlideRight != null) {
        this.mSlideRight.setVisibility(View.VISIBLE);
      }
      if (this.mEdit != null)
      {
        this.mEdit.setBackgroundResource(DrawableIds.stroke_bg_selector);
        this.mEdit.setEnabled(true);
        SlideUtils.log(this.TAG, "textSize=" + this.mEdit.getTextSize());
      }
    }
    // Only STATE_SELECTED marks the view selected; STATE_FOCUS shows the controls without
    // selecting the view.
    setSelected(this.mState == STATE_SELECTED);
  }
  
  public void setText(String paramString)
  {
    if (this.mEdit != null) {
      this.mEdit.setText(paramString);
    }
  }
  
  @Override
  public void setTextSize(float paramFloat)
  {
    if (this.mEdit != null)
    {
      // The listener is called only when an EditText exists, and only after the size has been
      // applied.
      this.mEdit.setTextSize(paramFloat);
      if (this.mTextSizeChangeListener != null) {
        this.mTextSizeChangeListener.onTextSizeChanged(this, paramFloat);
      }
    }
  }
}
