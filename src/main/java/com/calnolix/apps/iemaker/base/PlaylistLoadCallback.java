/*
 * On a successful index load while the activity is still open, stores the audio and page lists,
 * has the controller load and start playing them, and sets up the seek bar length, section marks
 * and total time text.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.playback.loader.CourseIndexLoader;
import com.calnolix.apps.iemaker.base.playback.loader.ListLoadCallback;

import java.util.ArrayList;

class PlaylistLoadCallback implements ListLoadCallback {
    final PlaybackActivity activity;

    PlaylistLoadCallback(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override // com.calnolix.apps.iemaker.base.playback.loader.ListLoadCallback
    public void onLoadFinished(CourseIndexLoader loader, String indexPath, boolean succ) {
        if (succ && !this.activity.isFinishing()) {
            this.activity.pageList = loader.getAudioList();
            this.activity.pageInfos = loader.getPageList();
            if (this.activity.playbackController != null) {
                // Playback is started before the seek bar is set up, and runs even when the seek
                // bar step is skipped for a missing bar or empty list.
                this.activity.playbackController.loadAndPlay(this.activity.touchView, this.activity.coursePath, this.activity.pageList, this.activity.pageInfos, this.activity.screenWidth, this.activity.screenHeight, this.activity.progressBar);
            }
            if (this.activity.seekBar != null && this.activity.pageList != null && this.activity.pageList.size() > 0) {
                // The total is kept in an int and is the sum of all page durations; for example,
                // 2000 and 3500 give 5500 for both the bar and the text.
                int totalDuration = 0;
                for (int i = 0; i < this.activity.pageList.size(); i++) {
                    totalDuration = (int) (totalDuration + this.activity.pageList.get(i).duration);
                }
                this.activity.sections = this.activity.buildSections(this.activity.pageInfos, this.activity.pageList);
                // starts stays null when there are no sections.
                ArrayList<Long> starts = null;
                if (this.activity.sections != null && this.activity.sections.size() > 0) {
                    starts = new ArrayList<>();
                    for (int i2 = 0; i2 < this.activity.sections.size(); i2++) {
                        starts.add(Long.valueOf(this.activity.sections.get(i2).startTime));
                    }
                }
                this.activity.seekBar.initSeekBar(totalDuration, starts);
                this.activity.totalTimeText.setText(BaseUtils.formatTime(totalDuration));
            }
        }
    }
}
