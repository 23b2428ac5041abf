package com.calnolix.apps.iemaker.base.widget;

/**
 * Gets the chosen full-alpha ARGB value from colors.
 */
public interface PenSettingView$PenColorChangeListener {
	public void onColorChange(int color);
}
