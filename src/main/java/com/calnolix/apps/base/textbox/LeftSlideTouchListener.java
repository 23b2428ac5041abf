/*
 * Resizes a Textbox from its left handle. Each move past the touch slop widens or narrows the
 * inner layout and shifts the box's left margin by the same amount, so the right edge stays in
 * place. On release, a drag that actually happened is reported to the position listener.
 */
package com.calnolix.apps.base.textbox;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

class LeftSlideTouchListener
  implements View.OnTouchListener
{
  final Textbox textbox;
  
  LeftSlideTouchListener(Textbox paramTextbox)
  {
    this.textbox = paramTextbox;
  }
  
  // Dragging the left handle resizes the box and moves its left edge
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
      // Reports only after a real drag. The height is sent as -2, the value of
      // ViewGroup.LayoutParams.WRAP_CONTENT.
      if ((this.textbox.mPositionChangeListener != null) && (this.textbox.mbPosChg))
      {
        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.textbox.getLayoutParams();
        int leftMargin = localLayoutParams.leftMargin;
        int topMargin = localLayoutParams.topMargin;
        int width = this.textbox.getWidth();
        this.textbox.mPositionChangeListener.onPositionChanged(this.textbox, leftMargin, topMargin, width, -2);
      }
      this.textbox.mbPosChg = false;
      break;
    case MotionEvent.ACTION_MOVE:
      // mBaseX moves only when a step passes the slop, so small moves add up until they exceed it
      // and are then applied at once.
      if (Math.abs(x - this.textbox.mBaseX) > this.textbox.mTouchSlop)
      {
        this.textbox.mbPosChg = true;
        ViewGroup.LayoutParams baseParams = this.textbox.mBaseLayout.getLayoutParams();
        int oldWidth = this.textbox.mBaseLayout.getWidth();
        // Example: width 300, mBaseX 500 and x 480 give 320, and the margin shift below is 300-320
        // = -20, moving the left edge 20 pixels left.
        int newWidth = oldWidth + (this.textbox.mBaseX - x);
        if (newWidth > this.textbox.mMinWidth) {
          baseParams.width = newWidth;
        } else {
          baseParams.width = this.textbox.mMinWidth;
        }
        this.textbox.mBaseLayout.setLayoutParams(baseParams);
        RelativeLayout.LayoutParams boxParams = (RelativeLayout.LayoutParams)this.textbox.getLayoutParams();
        if (boxParams != null)
        {
          // Uses the clamped width, so at the minimum width the edge moves only by the real change
          // in width.
          boxParams.setMargins(boxParams.leftMargin + (oldWidth - baseParams.width), boxParams.topMargin, 0, 0);
          this.textbox.setLayoutParams(boxParams);
        }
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
