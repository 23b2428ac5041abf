/*
 * Save-dialog handler for ending a recording. Cancel may resume recording, discard ends the
 * recording through finishRecordingWithOptions and resets the duration text, and save stores the
 * title and subtitle and ends the recording under the chosen path.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.res.StringResource;
import com.calnolix.apps.iemaker.base.widget.SaveDialog.SaveHandler;

import java.io.File;

class SlideSaveCourseHandler implements SaveHandler {
    final SlideManager manager;

    SlideSaveCourseHandler(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void cancel() {
        int status = manager.recorder.getState();
        // Recording restarts only when wasRecording is set and the recorder reports state 2.
        if ((manager.wasRecording) && (status == 2))
            manager.startRecording();
    }

    @Override
    public void discard(String folderName) {
        if (folderName.endsWith(File.separator)) {
            folderName = folderName.substring(0, folderName.length() - 1);
        }
        manager.finishRecordingWithOptions(true, folderName, false);
        // durationTxt may be null, so the reset to 00:00:00 is guarded.
        if (manager.durationTxt != null)
            manager.durationTxt.setText("00:00:00");
    }

    @Override
    public void saveCourse(String coursePath, String SaveCoursePath, String title, String text) {
        // The title and subtitle are stored before the path check, so they stay set even when the
        // save is refused.
        manager.courseTitle = title;
        manager.courseSubtitle = text;
        if (coursePath.endsWith(File.separator)) {
            coursePath = coursePath.substring(0, coursePath.length() - 1);
        }
        if (SaveCoursePath.endsWith(File.separator)) {
            SaveCoursePath = SaveCoursePath.substring(0, SaveCoursePath.length() - 1);
        }
        // An existing target that differs from the current course path is refused with a
        // file_exist message. Otherwise the recording is finished under the trimmed target path.
        if ((!SaveCoursePath.equals(coursePath)) && (new File(SaveCoursePath).exists())) {
            BaseUtils.showMessage(manager.activity, manager.activity.getString(StringResource.file_exist, new Object[] {BaseUtils.getFileName(SaveCoursePath) }), null);
        } else {
            manager.finishRecordingWithName(true, SaveCoursePath);
        }
    }
}
