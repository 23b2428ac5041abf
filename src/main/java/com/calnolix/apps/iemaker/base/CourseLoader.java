/*
 * Applies a finished course index to the PlaybackActivity: it stores the audio and page lists,
 * sums their durations, refreshes and broadcasts the course property, sets up the seek bar and
 * section marks, hands the lists to the playback controller without starting playback, and starts
 * caching the sections. Results are dropped when loading failed or the activity is finishing.
 */
package com.calnolix.apps.iemaker.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calnolix.apps.iemaker.base.playback.loader.CourseIndexLoader;
import com.calnolix.apps.iemaker.base.playback.loader.ListLoadCallback;
import com.calnolix.apps.iemaker.base.data.AudioFile;
import com.calnolix.apps.iemaker.base.data.CourseItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds one course directory's metadata and lists: loadCourse reads course_index.xml there and
 * fills the fields through CourseIndexLoadCallback, and updateCourse changes name, cover or
 * description and writes them back through WriteFileTask. The fields are package-visible because
 * those two helpers read and write them directly. The course name starts as the directory name
 * until the index supplies a title.
 */
public class CourseLoader {
    ArrayList<CourseItem> pages = null;
    ArrayList<AudioFile> tracks = null;
    Context context = null;
    String courseDir = null;
    String courseName = null;
    String coverPath = null;
    String description = null;
    long totalDuration = 0;
    CourseLoadListener loadListener = null;
    CourseSaveListener saveListener = null;
    private ProgressDialog progressDialog = null;
    /**
     * Made on the thread that builds the loader and passed to each CourseIndexLoader.
     */
    private Handler handler = new Handler();
    private ListLoadCallback indexCallback = new CourseIndexLoadCallback(this);

    public CourseLoader(Context c, String path) {
        this.context = c;
        this.courseDir = path;
        this.courseName = new File(this.courseDir).getName();
    }

    /**
     * The listener is stored before loading starts, since the callback reads it when the index is
     * done.
     */
    public void loadCourse(CourseLoadListener listener) {
        this.loadListener = listener;
        String indexFile = new File(this.courseDir, "course_index.xml").getPath();
        CourseIndexLoader indexLoader = new CourseIndexLoader(this.context, this.handler);
        indexLoader.load(indexFile, this.indexCallback);
    }

    public void updateCourse(String courseName, String coverPath, String description, CourseSaveListener saveListener) {
        boolean changed = false;
        // A field counts as changed when exactly one side is empty or both are non-empty and
        // differ, so null and "" are treated as equal; for example, stored null and new "" leave
        // the name untouched.
        if (!TextUtils.isEmpty(this.courseName) && TextUtils.isEmpty(courseName) || TextUtils.isEmpty(this.courseName) && !TextUtils.isEmpty(courseName) || !TextUtils.isEmpty(this.courseName) && !TextUtils.isEmpty(courseName) && !this.courseName.equals(courseName)) {
            this.courseName = courseName;
            changed = true;
        }
        if (!TextUtils.isEmpty(this.coverPath) && TextUtils.isEmpty(coverPath) || TextUtils.isEmpty(this.coverPath) && !TextUtils.isEmpty(coverPath) || !TextUtils.isEmpty(this.coverPath) && !TextUtils.isEmpty(coverPath) && !this.coverPath.equals(coverPath)) {
            this.coverPath = coverPath;
            changed = true;
        }
        if (!TextUtils.isEmpty(this.description) && TextUtils.isEmpty(description) || TextUtils.isEmpty(this.description) && !TextUtils.isEmpty(description) || !TextUtils.isEmpty(this.description) && !TextUtils.isEmpty(description) && !this.description.equals(description)) {
            this.description = description;
            changed = true;
        }
        // saveListener must be non-null: it is called directly here when nothing changed, and by
        // WriteFileTask after a write.
        this.saveListener = saveListener;
        if (changed) {
            save();
        } else {
            this.saveListener.onSaved(false, this.courseDir, this.courseName, this.totalDuration, this.coverPath, this.description);
        }
    }

    private void save() {
        new WriteFileTask(this).execute(new Void[0]);
    }
}
