/*
 * Callback interface with a single no-argument onClick method.
 */
package com.calnolix.apps.iemaker.base.widget;

public interface PenClearSettingView$ClearAllClickListener {
	public void onClick();
}
