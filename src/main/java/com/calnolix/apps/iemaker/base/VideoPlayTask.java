/*
 * Builds and starts an inline video player for a SlideManager: run adds a full-size, centered
 * VideoView to the given root layout, stores it as the manager's videoView, and wires completion
 * and key listeners that close it through the manager.
 */
package com.calnolix.apps.iemaker.base;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

public class VideoPlayTask implements Runnable {
    final SlideManager manager;
    Context mContext = null;
    ViewGroup mRootLayout = null;
    final String path;

    public VideoPlayTask(SlideManager manager, String videoPath, Context context, ViewGroup rootLayout) {
        this.manager = manager;
        this.path = videoPath;
        this.mContext = context;
        this.mRootLayout = rootLayout;
    }

    @Override // java.lang.Runnable
    public void run() {
        // It creates and adds views, so it must run on the thread that owns mRootLayout; each run
        // adds a new VideoView and replaces manager.videoView.
        this.manager.videoView = new VideoView(this.mContext);
        MediaController mediaController = new MediaController(this.mContext);
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lps.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.mRootLayout.addView(this.manager.videoView, lps);
        mediaController.hide();
        mediaController.setAnchorView(this.manager.videoView.getRootView());
        this.manager.videoView.setVideoPath(this.path);
        // The listeners are attached before start so an early end or key press is still caught.
        this.manager.videoView.setOnCompletionListener(new VideoCompletionListener(this, mediaController));
        this.manager.videoView.setOnKeyListener(new VideoKeyListener(this, mediaController));
        this.manager.videoView.start();
    }
}
