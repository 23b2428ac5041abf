/*
 * Answers the save dialog for a merge: cancel does nothing, discard leaves through onBackPressed,
 * and save stores the owner on the activity before merging.
 */
package com.torvibex.app.wawaschool.course;

import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.iemaker.base.widget.SaveDialog;

import java.io.File;

class SaveCourseHandler implements SaveDialog.SaveHandler {

    final MergeActivity activity;
    private final String sourcePath;
    
    SaveCourseHandler(MergeActivity activity, String sourcePath) {
        this.activity = activity;
        this.sourcePath = sourcePath;
    }
    
    @Override
    public void cancel() {

    }

    @Override
    public void discard(String action) {
        activity.onBackPressed();
    }

    @Override
    public void saveCourse(String dirPath, String name, String ownerId, String ownerName) {
        activity.ownerId = ownerId;
        activity.ownerName = ownerName;
        
        // Both paths lose one trailing separator, so they compare equal when they differ only by
        // it.
        String targetPath = dirPath;
        if (targetPath.endsWith(File.separator)) {
            targetPath = targetPath.substring(0, targetPath.length() - 1);
        }
        String sourceFolder = name;
        if (sourceFolder.endsWith(File.separator)) {
            sourceFolder = sourceFolder.substring(0, sourceFolder.length() - 1);
        }
        
        boolean exists = false;
        // A clash needs the name path to differ from the directory and to exist. For example,
        // "/c/" and "/c/x/" become "/c" and "/c/x", and an existing /c/x shows file_exist instead
        // of merging.
        if (!sourceFolder.equals(targetPath) && new File(sourceFolder).exists()) {
            exists = true;
        }
        
        if (exists) {
            String msg = activity.getString(R.string.file_exist,
                    CourseFileUtils.getFileName(sourceFolder));
            CourseFileUtils.showMessageDialog(activity, msg, null);
        } else {
            // mergeItems receives the trimmed name path, not the directory.
            activity.mergeItems(sourcePath, sourceFolder, ownerId, ownerName);
        }
    }

}
