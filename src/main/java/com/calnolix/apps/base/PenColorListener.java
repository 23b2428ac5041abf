/*
 * Stores pen color changes on the SlideManager and applies them to the drawing line.
 */
package com.calnolix.apps.base;

import com.calnolix.apps.iemaker.base.widget.PenSettingView;

/**
 * Listener for pen color changes
 */
class PenColorListener implements PenSettingView.PenColorChangeListener {
	
	final SlideManager owner;
	
	PenColorListener(SlideManager slideManager) {
		this.owner = slideManager;
	}
	
	@Override
	public void onColorChange(int color) {
		// A color of 0 is fully transparent, so it is replaced by -65536, which is 0xFFFF0000.
		if (color == 0) {
			color = -65536; // Red
		}
		owner.penColor = color;
		owner.setLineColor(owner.penColor);
	}
}
