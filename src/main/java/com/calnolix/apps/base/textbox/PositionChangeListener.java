/*
 * Receives a child's new left, top, width and height after a drag.
 */
package com.calnolix.apps.base.textbox;

public abstract interface PositionChangeListener
{
  public abstract void onPositionChanged(Child paramChild, int paramInt1, int paramInt2, int paramInt3, int paramInt4);
}
