/*
 * Stores eraser width changes from the settings view on the SlideManager, applies them, and then
 * switches the manager into draw mode 4.
 */
package com.calnolix.apps.base;

import com.calnolix.apps.iemaker.base.widget.PenClearSettingView;

/**
 * Listener for eraser width changes
 */
class EraserWidthListener implements PenClearSettingView.EraserWidthChangeListener {
	
	final SlideManager owner;
	
	EraserWidthListener(SlideManager slideManager) {
		this.owner = slideManager;
	}
	
	@Override
	public void onWidthChange(int width) {
		int validWidth = width;
		// Zero or negative widths fall back to 6, so 0 becomes 6 while 12 passes through.
		if (width <= 0) {
			validWidth = 6;
		}
		owner.eraserWidth = validWidth;
		owner.setEraserWidth(owner.eraserWidth);
		owner.setDrawMode(4);
	}
}
