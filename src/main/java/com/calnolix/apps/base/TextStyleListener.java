/*
 * Routes pen color and width changes to the currently selected text child, treating a width change
 * as a new text size. Until setChild supplies a child, or after it is set to null, changes are
 * ignored.
 */
package com.calnolix.apps.base;

import com.calnolix.apps.base.textbox.Child;
import com.calnolix.apps.iemaker.base.widget.PenSettingView;

/**
 * Listener for text style changes (color and size)
 */
class TextStyleListener implements PenSettingView.PenColorChangeListener, PenSettingView.PenWidthChangeListener {

	private Child child;
	final SlideManager owner;

	TextStyleListener(SlideManager manager) {
		this.owner = manager;
	}

	public Child getChild() {
		return child;
	}

	public void setChild(Child newChild) {
		this.child = newChild;
	}

	@Override
	public void onColorChange(int newColor) {
		if (child != null) {
			child.setColor(newColor);
		}
	}

	@Override
	public void onWidthChange(int newWidth) {
		if (child != null) {
			child.setTextSize(newWidth);
		}
	}
}
