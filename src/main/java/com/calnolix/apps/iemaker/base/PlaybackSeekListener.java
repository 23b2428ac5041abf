/*
 * Ties seek bar drags to playback: a touch pauses playback in state 1 and keeps the controls
 * shown, and a release hides the progress bar and, in state 2, jumps to a section start or
 * resumes.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.data.PageSpan;
import com.calnolix.apps.iemaker.base.widget.SeekbarView;
import android.view.View;

class PlaybackSeekListener implements SeekbarView.OnSeekBarChangeListener {
    final PlaybackActivity activity;

    PlaybackSeekListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override // com.calnolix.apps.iemaker.base.widget.SeekbarView.OnSeekBarChangeListener
    public void onStartTrackingTouch() {
        // Only state 1 is paused, and the hide timer is cancelled so the controls stay up while
        // dragging.
        if (this.activity.playbackController != null && this.activity.playbackController.getState() == 1) {
            this.activity.playbackController.pauseForBackground();
        }
        this.activity.cancelHideControls();
    }

    @Override // com.calnolix.apps.iemaker.base.widget.SeekbarView.OnSeekBarChangeListener
    public void onStopTrackingTouch(long when) {
        // The hide timer is restarted on every release, even when no controller is set.
        this.activity.scheduleHideControls();
        if (this.activity.playbackController != null) {
            int state = this.activity.playbackController.getState();
            if (this.activity.progressBar != null) {
                BaseUtils.log("mOnSeekBarChangeListener", "mProgress gone 460");
                this.activity.progressBar.setVisibility(View.GONE);
            }
            String stat_str = String.valueOf(state);
            BaseUtils.log("onStopTrackingTouch", stat_str);
            // Only in state 2 does the release move playback; in any other state the drag only
            // hides the progress bar.
            if (state == 2) {
                if (this.activity.sections != null && this.activity.sections.size() > 0) {
                    // jump to the first section that starts at or after the seek position
                    int i = 0;
                    // The scan takes the first match in list order, so sections must be sorted by
                    // startTime for it to find the nearest later start.
                    while (true) {
                        if (i >= this.activity.sections.size()) {
                            this.activity.playbackController.resume();
                            break;
                        }
                        // For example, with starts 0, 5000 and 9000, a release at 6000 seeks to
                        // 9000. A release past the last start matches no section, seeks
                        // nowhere and resumes playback where it paused.
                        if (this.activity.sections.get(i).startTime >= when) {
                            PageSpan section = this.activity.sections.get(i);
                            // resume is not called after seeking; it is only called when no
                            // section matches or there are no sections.
                            this.activity.playbackController.seekToPosition(section.sectionIndex, section.duration, section.itemIndex);
                            BaseUtils.log("onStopTrackingTouch", "sectionIndex=" + section.sectionIndex + " duration=" + section.duration + " itemIndex=" + section.itemIndex);
                            break;
                        }
                        i++;
                    }
                } else {
                    this.activity.playbackController.resume();
                }
            }
        }
    }
}
