/*
 * Textbox.setState calls this before a real state change, passing the new state.
 */
package com.calnolix.apps.base.textbox;

public abstract interface StateChangeListener
{
  public abstract void onStateChanged(Child paramChild, int paramInt);
}
