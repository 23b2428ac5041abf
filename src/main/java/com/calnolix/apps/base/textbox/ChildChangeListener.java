/*
 * TextboxManager calls this after each child state change, passing the new state.
 */
package com.calnolix.apps.base.textbox;

public abstract interface ChildChangeListener
{
  public abstract void onChildChanged(Child paramChild, int paramInt);
}
