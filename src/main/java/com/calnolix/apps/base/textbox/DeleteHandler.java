/*
 * Receives a child to remove; TextboxManager drops its record and its view.
 */
package com.calnolix.apps.base.textbox;

public abstract interface DeleteHandler
{
  public abstract void delete(Child paramChild);
}
