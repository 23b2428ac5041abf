/*
 * Textbox.setColor reports the colour it just applied; TextboxManager stores it.
 */
package com.calnolix.apps.base.textbox;

public abstract interface ColorChangeListener
{
  public abstract void onColorChanged(Child paramChild, int paramInt);
}
