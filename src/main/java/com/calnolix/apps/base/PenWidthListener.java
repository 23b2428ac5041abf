/*
 * Stores pen width changes on the SlideManager and applies them to the drawing line.
 */
package com.calnolix.apps.base;

import com.calnolix.apps.iemaker.base.widget.PenSettingView;

/**
 * Listener for pen width changes
 */
class PenWidthListener implements PenSettingView.PenWidthChangeListener {
	
	final SlideManager owner;
	
	PenWidthListener(SlideManager slideManager) {
		this.owner = slideManager;
	}
	
	@Override
	public void onWidthChange(int width) {
		int validWidth = width;
		// Zero or negative widths fall back to 6, so -3 becomes 6.
		if (width <= 0) {
			validWidth = 6;
		}
		owner.penWidth = validWidth;
		owner.setLineWidth(owner.penWidth);
	}
}
