package com.calnolix.apps.iemaker.base.widget;

/**
 * Gets a value from PEN_W or TEXTSIZE, depending on the bar type.
 */
public interface PenSettingView$PenWidthChangeListener {
	public void onWidthChange(int width);
}
