/*
 * Click handler that calls switchPage(1) on SlideManager, but only once its touchView exists.
 * Otherwise the click does nothing.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

class SlidePageOneClickListener implements View.OnClickListener {
    final SlideManager manager;

    SlidePageOneClickListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (manager.touchView != null)
            manager.switchPage(1);
    }
}
