/*
 * Receives a course save result; saved is false when nothing needed writing.
 */
package com.calnolix.apps.iemaker.base;

public interface CourseSaveListener {
    void onSaved(boolean saved, String courseDir, String courseName, long totalDuration, String coverPath, String description);
}
