package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.playback.CourseErrorCallback;
import com.calnolix.apps.iemaker.base.playback.loader.CourseIndexLoader;

class CourseReadyListener implements CourseErrorCallback {
    final PlaybackActivity activity;

    CourseReadyListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    /**
     * Once the course is ready, reads its index with a fresh loader that replaces cacheLoader and
     * reports to courseListCallback. Skipped while the activity is finishing.
     */
    @Override // com.calnolix.apps.iemaker.base.playback.CourseErrorCallback
    public void onCourseReady(String courseName, String indexFile) {
        if (!this.activity.isFinishing()) {
            this.activity.cacheLoader = new CourseIndexLoader(this.activity, this.activity.handler);
            this.activity.cacheLoader.load(indexFile, this.activity.courseListCallback);
        }
    }
}
