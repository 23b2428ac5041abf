/*
 * Save-dialog handler that leaves the editor or imports slides. Discard clears the manager's
 * temporary directory and finishes the activity, save checks the target path and starts an
 * ImportSlidesTask on it, and cancel does nothing.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.res.StringResource;
import com.calnolix.apps.iemaker.base.widget.SaveDialog.SaveHandler;

import java.io.File;

class SlideDiscardSaveHandler implements SaveHandler {
    final SlideManager manager;

    SlideDiscardSaveHandler(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void discard(String tempCourse) {
        if (tempCourse.endsWith(File.separator)) {
            tempCourse = tempCourse.substring(0, tempCourse.length() - 1);
        }
        manager.clearTempDir();
        manager.activity.finish();
    }

    @Override
    public void saveCourse(String coursePath, String SaveCoursePath, String title, String text) {
        // Trailing separators are trimmed from both paths so that a/b/ and a/b compare equal
        // below.
        if (coursePath.endsWith(File.separator)) {
            coursePath = coursePath.substring(0, coursePath.length() - 1);
        }
        if (SaveCoursePath.endsWith(File.separator)) {
            SaveCoursePath = SaveCoursePath.substring(0, SaveCoursePath.length() - 1);
        }
        // A different target that already exists is refused with a file_exist message naming it.
        // The same path as the current course, or a path that does not exist yet, goes ahead.
        if ((!SaveCoursePath.equals(coursePath)) && (new File(SaveCoursePath).exists())) {
            BaseUtils.showMessage(manager.activity, manager.activity.getString(StringResource.file_exist,
                    new Object[] { BaseUtils.getFileName(SaveCoursePath) }), null);
        } else {
            // The task gets the trimmed target path as its only argument.
            new ImportSlidesTask(manager).execute(new String[] { SaveCoursePath });
        }
    }
}
