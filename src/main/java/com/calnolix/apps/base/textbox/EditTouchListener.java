package com.calnolix.apps.base.textbox;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the edit field of an active box selects the box; the field still handles the touch.
 */
class EditTouchListener
  implements View.OnTouchListener
{
  final Textbox textbox;

  EditTouchListener(Textbox paramTextbox)
  {
    this.textbox = paramTextbox;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if ((paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) && (this.textbox.getState() != Child.STATE_SELECTED)) {
      this.textbox.setState(Child.STATE_SELECTED);
    }
    return false;
  }
}
