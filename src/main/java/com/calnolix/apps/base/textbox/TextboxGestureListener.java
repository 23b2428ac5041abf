package com.calnolix.apps.base.textbox;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A tap on an inactive box makes it active, which shows its controls and lets it be edited.
 */
class TextboxGestureListener extends GestureDetector.SimpleOnGestureListener
{
  final Textbox textbox;

  TextboxGestureListener(Textbox paramTextbox)
  {
    this.textbox = paramTextbox;
  }

  @Override
  public boolean onSingleTapUp(MotionEvent paramMotionEvent)
  {
    if (this.textbox.getState() == Child.STATE_NORMAL) {
      this.textbox.setState(Child.STATE_FOCUS);
    }
    return false;
  }
}
