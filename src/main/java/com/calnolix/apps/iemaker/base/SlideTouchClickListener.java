/*
 * Handles taps on the slide touch view. If a video view is open, the tap only closes the video
 * dialog. Otherwise, on a video page, the tap plays the page's media through showMediaPage.
 */
package com.calnolix.apps.iemaker.base;

import android.view.MotionEvent;
import android.view.View;

import com.calnolix.apps.res.StringResource;
import com.calnolix.apps.iemaker.base.widget.TouchView;
import com.calnolix.apps.iemaker.base.widget.TouchView.OnClickListener;

import java.io.File;

class SlideTouchClickListener implements OnClickListener {
    final SlideManager manager;

    SlideTouchClickListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v, MotionEvent ev) {
        // A non-null videoView is the sign that a video is showing, and the tap goes to closing
        // it.
        if (manager.videoView != null) {
            manager.dismissVideoDialog();
        }
        else {
            int pageidx = manager.pageIndex;
            // pageIndex is range-checked here, so an empty pages list or an out-of-range index
            // leaves the tap with no effect.
            if ((pageidx >= 0) && (pageidx < manager.pages.size())) {
                PageInfo page = manager.pages.get(pageidx);
                // Pages of other types ignore the tap.
                if (page.type.equals(SlideManager.PAGE_TYPE.VIDEO)) {
                    // On video pages, mediaPath holds the video file path. A null path or missing file
                    // shows an alert instead of playing.
                    if ((page.mediaPath == null) || (!new File(page.mediaPath).exists()))
                        BaseUtils.showMessage(manager.activity,
                            manager.activity.getString(StringResource.video_file_alert), null);
                    else
                        manager.showMediaPage(page.mediaPath, manager.activity, (TouchView)v);
                }
            }
        }
    }
}
