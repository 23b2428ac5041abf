/*
 * Receives a loaded course's name, cover path, description, summed track duration, page list and
 * track list in one call.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.playback.loader.CourseIndexLoader;
import com.calnolix.apps.iemaker.base.playback.loader.ListLoadCallback;
import com.calnolix.apps.iemaker.base.data.AudioFile;
import com.calnolix.apps.iemaker.base.data.NormalProperty;

import java.util.ArrayList;

class CourseLoadedCallback implements ListLoadCallback {
    final PlaybackActivity activity;

    CourseLoadedCallback(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override // com.calnolix.apps.iemaker.base.playback.loader.ListLoadCallback
    public void onLoadFinished(CourseIndexLoader loader, String indexPath, boolean succ) {
        if (succ && !this.activity.isFinishing()) {
            this.activity.pageList = loader.getAudioList();
            this.activity.pageInfos = loader.getPageList();
            // The seek bar, property and broadcast steps all need a seek bar and a non-empty page
            // list; without them only the controller and downloader steps can run.
            if (this.activity.seekBar != null && this.activity.pageList != null && this.activity.pageList.size() > 0) {
                this.activity.startPosition = 0L;
                // startPosition here ends up as the sum of all page durations; for example, pages
                // of 60000 and 90000 give 150000, which becomes the seek bar length and the
                // property duration.
                for (int i = 0; i < this.activity.pageList.size(); i++) {
                    PlaybackActivity playbackActivity = this.activity;
                    playbackActivity.startPosition = this.activity.pageList.get(i).duration + playbackActivity.startPosition;
                }
                // A first load with no courseProperty builds one from the course path and file
                // name, so the following steps have a property to store the duration in.
                if (this.activity.courseProperty == null) {
                    this.activity.courseProperty = new NormalProperty();
                    this.activity.courseProperty.path = this.activity.coursePath;
                    this.activity.courseProperty.name = this.activity.fileName;
                    this.activity.courseProperty.time = System.currentTimeMillis();
                }
                this.activity.courseProperty.time = System.currentTimeMillis();
                this.activity.courseProperty.duration = this.activity.startPosition;
                // The new duration is broadcast before the seek bar is set up.
                this.activity.sendCoursePropertyBroadcast(this.activity.courseProperty);
                this.activity.sections = this.activity.buildSections(this.activity.pageInfos, this.activity.pageList);
                // starts stays null when buildSections gives no sections, and initSeekBar receives
                // null then.
                ArrayList<Long> starts = null;
                if (this.activity.sections != null && this.activity.sections.size() > 0) {
                    starts = new ArrayList<>();
                    for (int i2 = 0; i2 < this.activity.sections.size(); i2++) {
                        starts.add(Long.valueOf(this.activity.sections.get(i2).startTime));
                    }
                }
                this.activity.seekBar.initSeekBar(this.activity.startPosition, starts);
                this.activity.totalTimeText.setText(BaseUtils.formatTime(this.activity.startPosition));
            }
            if (this.activity.playbackController != null) {
                this.activity.playbackController.load(this.activity.touchView, this.activity.coursePath, this.activity.pageList, this.activity.pageInfos, this.activity.screenWidth, this.activity.screenHeight);
            }
            // Caching begins with the first audio file as source; an existing listener is reused
            // by pointing it at that file instead of being replaced.
            if (this.activity.courseDownloader != null && this.activity.pageList != null && this.activity.pageList.size() > 0) {
                AudioFile audio = this.activity.pageList.get(0);
                if (this.activity.cacheProgressListener == null) {
                    this.activity.cacheProgressListener = new CacheProgressListener(this.activity, audio.path, -1);
                } else {
                    this.activity.cacheProgressListener.setSource(audio.path, -1);
                }
                this.activity.courseDownloader.download(this.activity.sections, this.activity.cacheProgressListener);
            }
        }
    }
}
