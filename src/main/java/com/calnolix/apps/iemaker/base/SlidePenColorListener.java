/*
 * Applies a pen color chosen in the pen settings to SlideManager. It stores the color in penColor
 * and passes it on to setLineColor.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.widget.PenSettingView.PenColorChangeListener;

class SlidePenColorListener implements PenColorChangeListener {
    final SlideManager manager;

    SlidePenColorListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onColorChange(int color) {
        // A color of 0 is replaced by the value -65536 before it is stored.
        if (color == 0)
            color = -65536;
        manager.penColor = color;
        manager.setLineColor(manager.penColor);
    }
}
