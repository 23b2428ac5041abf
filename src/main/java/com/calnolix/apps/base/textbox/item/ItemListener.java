package com.calnolix.apps.base.textbox.item;

/**
 * Type of TextboxManager's itemListener field.
 */
public interface ItemListener {
}
