/*
 * Translates a stored group number; TextboxManager.setItems applies it to each loaded record.
 */
package com.calnolix.apps.base.textbox;

public abstract interface IdMapper
{
  public abstract int mapId(int paramInt);
}
