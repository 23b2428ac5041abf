/*
 * Sends a save-button click to the editor's save(), which either asks through UploadDialog first
 * or starts saving at once.
 */
package com.torvibex.app.wawaschool.slide;

import android.view.View;

/**
 * The editor's save button.
 */
class SaveClickListener implements View.OnClickListener {

    final SlideActivity activity;

    SaveClickListener(SlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
