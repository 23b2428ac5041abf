/*
 * Writes a CourseLoader's current name, pages, tracks, cover and description back to its course
 * directory off the main thread, then reports the result to the loader's saveListener on the main
 * thread.
 */
package com.calnolix.apps.iemaker.base;

import android.os.AsyncTask;

import com.calnolix.apps.iemaker.base.recorder.writer.CourseWriter;

import java.io.File;

class WriteFileTask extends AsyncTask<Void, Void, Void> {
    final CourseLoader loader;

    WriteFileTask(CourseLoader loader) {
        this.loader = loader;
    }

    protected Void writeFile(Void... vals) {
        BaseUtils.log("writeFileTask", "writeFileTask start");
        // tracks must be non-null here; the summed duration goes to the writer, while the listener
        // later receives loader.totalDuration.
        long duration = 0;
        for (int i2 = 0; i2 < this.loader.tracks.size(); i2++) {
            duration += this.loader.tracks.get(i2).duration;
        }
        CourseWriter writer = new CourseWriter(this.loader.context, this.loader.courseDir, this.loader.courseName, 0, 0);
        // The index names its cover head.jpg, so another cover is copied there.
        File head = new File(this.loader.courseDir, "head.jpg");
        // A cover already at that path is not copied onto itself.
        if (this.loader.coverPath != null && !head.getPath().equals(this.loader.coverPath)) {
            BaseUtils.copyFile(new File(this.loader.coverPath), head);
        }
        writer.save(this.loader.courseName, this.loader.pages, this.loader.tracks, duration, null, this.loader.description);
        return null;
    }

    protected void onWriteFinished(Void result) {
        super.onPostExecute(result);
        // saved is true after the write; saveListener must be set, as updateCourse does before
        // starting the task.
        this.loader.saveListener.onSaved(true, this.loader.courseDir, this.loader.courseName, this.loader.totalDuration, this.loader.coverPath, this.loader.description);
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Void result) {
        onWriteFinished(result);
    }

    @Override // android.os.AsyncTask
    protected Void doInBackground(Void[] params) {
        return writeFile(params);
    }
}
