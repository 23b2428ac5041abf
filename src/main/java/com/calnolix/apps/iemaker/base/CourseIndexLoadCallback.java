/*
 * When the dialog is done, hands the current courseProperty back to the caller under result code
 * 10 and closes the activity.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.playback.loader.CourseIndexLoader;
import com.calnolix.apps.iemaker.base.playback.loader.ListLoadCallback;

class CourseIndexLoadCallback implements ListLoadCallback {
    final CourseLoader loader;

    CourseIndexLoadCallback(CourseLoader loader) {
        this.loader = loader;
    }

    @Override // com.calnolix.apps.iemaker.base.playback.loader.ListLoadCallback
    public void onLoadFinished(CourseIndexLoader indexLoader, String indexPath, boolean succ) {
        this.loader.tracks = indexLoader.getAudioList();
        this.loader.pages = indexLoader.getPageList();
        // The index's title, when it has one, is the course name.
        if (indexLoader.getTitle() != null) {
            this.loader.courseName = indexLoader.getTitle();
        }
        this.loader.coverPath = indexLoader.getCoverPath();
        this.loader.description = indexLoader.getDescription();
        // The total is only recomputed for a non-empty list; with no tracks the previous
        // totalDuration, 0 on a fresh loader, is kept. For example, tracks of 3000 and 4500 give
        // 7500.
        if (this.loader.tracks != null && this.loader.tracks.size() > 0) {
            this.loader.totalDuration = 0L;
            for (int i = 0; i < this.loader.tracks.size(); i++) {
                CourseLoader courseLoader = this.loader;
                courseLoader.totalDuration = this.loader.tracks.get(i).duration + courseLoader.totalDuration;
            }
        }
        // The listener is only called after every field is updated, so it sees the whole course at
        // once.
        if (this.loader.loadListener != null) {
            this.loader.loadListener.onCourseLoaded(this.loader.courseName, this.loader.coverPath, this.loader.description, this.loader.totalDuration, this.loader.pages, this.loader.tracks);
        }
    }
}
