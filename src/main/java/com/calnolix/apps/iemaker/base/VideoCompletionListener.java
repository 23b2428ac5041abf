/*
 * When a video finishes, hides its media controller and has the SlideManager dismiss the video
 * dialog, then logs the completion.
 */
package com.calnolix.apps.iemaker.base;

import android.media.MediaPlayer;
import android.widget.MediaController;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    private final MediaController mediaController;
    final VideoPlayTask task;

    VideoCompletionListener(VideoPlayTask task, MediaController mediaController) {
        this.task = task;
        this.mediaController = mediaController;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public void onCompletion(MediaPlayer mp) {
        // The controller is hidden before the dialog is dismissed, so it does not stay up over the
        // closed video.
        this.mediaController.hide();
        this.task.manager.dismissVideoDialog();
        BaseUtils.log("SlideActivity", "mVideoView onCompletion");
    }
}
