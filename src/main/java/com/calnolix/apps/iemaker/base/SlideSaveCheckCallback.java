/*
 * Saves a recording by passing the path, log, sql and duration values, plus the manager's course
 * title and subtitle, to courseListener.saveSlide and returning its result.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.recorder.SaveCallback;

class SlideSaveCheckCallback implements SaveCallback {
    final SlideManager manager;

    SlideSaveCheckCallback(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onSaved(String path, String log, long sql, long duration) {
        return manager.courseListener.saveSlide(path, log, sql, duration, manager.courseTitle,
            manager.courseSubtitle);
    }
}
