/*
 * Marker interface with no methods.
 */
package com.calnolix.apps.base.textbox;

public abstract interface TextboxHost
{
}
