package com.calnolix.apps.base.textbox;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Dragging the right handle resizes the box and keeps its left edge, the mirror of
 * LeftSlideTouchListener.
 */
class RightSlideTouchListener
  implements View.OnTouchListener
{
  final Textbox textbox;

  RightSlideTouchListener(Textbox paramTextbox)
  {
    this.textbox = paramTextbox;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    int x = (int)paramMotionEvent.getRawX();
    switch (paramMotionEvent.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      this.textbox.mBaseX = x;
      this.textbox.mbPosChg = false;
      break;
    case MotionEvent.ACTION_UP:
      if ((this.textbox.mPositionChangeListener != null) && (this.textbox.mbPosChg))
      {
        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.textbox.getLayoutParams();
        this.textbox.mPositionChangeListener.onPositionChanged(this.textbox, localLayoutParams.leftMargin, localLayoutParams.topMargin, this.textbox.getWidth(), -2);
      }
      this.textbox.mbPosChg = false;
      break;
    case MotionEvent.ACTION_MOVE:
      if (Math.abs(x - this.textbox.mBaseX) > this.textbox.mTouchSlop)
      {
        this.textbox.mbPosChg = true;
        ViewGroup.LayoutParams baseParams = this.textbox.mBaseLayout.getLayoutParams();
        int newWidth = this.textbox.mBaseLayout.getWidth() + (x - this.textbox.mBaseX);
        baseParams.width = Math.max(newWidth, this.textbox.mMinWidth);
        this.textbox.mBaseLayout.setLayoutParams(baseParams);
        this.textbox.requestLayout();
        this.textbox.invalidate();
        this.textbox.mBaseX = x;
      }
      break;
    default:
      break;
    }
    return true;
  }
}
