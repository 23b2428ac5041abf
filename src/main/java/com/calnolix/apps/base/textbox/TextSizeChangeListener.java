/*
 * Textbox.setTextSize calls this with the size it just applied.
 */
package com.calnolix.apps.base.textbox;

public abstract interface TextSizeChangeListener
{
  public abstract void onTextSizeChanged(Child paramChild, float paramFloat);
}
