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
    if ((paramMotionEvent.getAction() == 0) && (this.textbox.getState() != 2)) {
      this.textbox.setState(2);
    }
    return false;
  }
}
