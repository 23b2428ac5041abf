/*
 * Forwards a tap on the textbox delete button to Textbox.delete, which passes the box to its
 * DeleteHandler.
 */
package com.calnolix.apps.base.textbox;

import android.view.View;

class DeleteClickListener
  implements View.OnClickListener
{
  final Textbox textbox;
  
  DeleteClickListener(Textbox paramTextbox)
  {
    this.textbox = paramTextbox;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.textbox.delete();
  }
}
