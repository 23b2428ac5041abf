package com.calnolix.apps.base;

import com.calnolix.apps.iemaker.base.widget.PenClearSettingView;

/**
 * Listener for clear all button click in pen clear settings
 */
class PaintClearAllClickListener implements PenClearSettingView.ClearAllClickListener {
	
	final SlideManager owner;
	
	PaintClearAllClickListener(SlideManager slideManager) {
		this.owner = slideManager;
	}
	
	@Override
	public void onClick() {
		owner.reloadPageImage();
		// Only mode 4 is left for mode 0 after clearing; any other mode is kept.
		if (owner.drawMode == 4) {
			owner.setDrawMode(0);
		}
	}
}
