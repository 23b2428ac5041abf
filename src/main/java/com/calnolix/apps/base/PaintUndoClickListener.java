/*
 * Undoes the last action on the paint view of the SlideManager's touch view when the undo button
 * is pressed.
 */
package com.calnolix.apps.base;

import com.calnolix.apps.iemaker.base.widget.PaintView;
import com.calnolix.apps.iemaker.base.widget.PenClearSettingView;

/**
 * Listener for undo button click in pen clear settings
 */
class PaintUndoClickListener implements PenClearSettingView.UndoClickListener {
	
	final SlideManager owner;
	
	PaintUndoClickListener(SlideManager slideManager) {
		this.owner = slideManager;
	}
	
	@Override
	public void onClick() {
		PaintView paintView = owner.touchView.getPaintView();
		// A null paint view is tolerated, and the click then does nothing.
		if (paintView != null) {
			paintView.undo();
		}
	}
}
