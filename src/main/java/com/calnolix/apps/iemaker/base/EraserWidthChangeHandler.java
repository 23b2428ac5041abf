/*
 * Applies an eraser width chosen in the pen settings to the SlideManager and switches it to draw
 * mode 4.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.widget.PenClearSettingView;

class EraserWidthChangeHandler implements PenClearSettingView.EraserWidthChangeListener {
    final SlideManager manager;

    EraserWidthChangeHandler(SlideManager manager) {
        this.manager = manager;
    }

    @Override // com.calnolix.apps.iemaker.base.widget.PenClearSettingView.EraserWidthChangeListener
    public void onWidthChange(int width) {
        int sel_index = width;
        // Zero or negative widths fall back to 6, so the manager always gets a positive width.
        if (sel_index <= 0) {
            sel_index = 6;
        }
        this.manager.eraserWidth = sel_index;
        this.manager.setEraserWidth(this.manager.eraserWidth);
        this.manager.setDrawMode(4);
    }
}
