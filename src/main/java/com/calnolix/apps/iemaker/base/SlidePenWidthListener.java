/*
 * Applies a pen width chosen in the pen settings to SlideManager. It stores the width in penWidth
 * and passes it on to setLineWidth.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.widget.PenSettingView.PenWidthChangeListener;

class SlidePenWidthListener implements PenWidthChangeListener {
    final SlideManager manager;

    SlidePenWidthListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onWidthChange(int width) {
        // A width of 0 or less falls back to 6, so the stored width is always positive.
        if (width <= 0)
            width = 6;
        manager.penWidth = width;
        manager.setLineWidth(manager.penWidth);
    }
}
