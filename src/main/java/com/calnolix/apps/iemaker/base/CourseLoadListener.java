/*
 * Copies a finished course index into its CourseLoader, sums the track durations, and then hands
 * the whole course to the loader's CourseLoadListener, if one is set.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.data.AudioFile;
import com.calnolix.apps.iemaker.base.data.CourseItem;

import java.util.ArrayList;

public interface CourseLoadListener {
    void onCourseLoaded(String courseName, String coverPath, String description, long totalDuration, ArrayList<CourseItem> pages, ArrayList<AudioFile> tracks);
}
