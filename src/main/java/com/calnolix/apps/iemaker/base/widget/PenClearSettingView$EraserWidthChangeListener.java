/*
 * Callback interface whose single method receives a new integer width.
 */
package com.calnolix.apps.iemaker.base.widget;

public interface PenClearSettingView$EraserWidthChangeListener {
	public void onWidthChange(int width);
}
