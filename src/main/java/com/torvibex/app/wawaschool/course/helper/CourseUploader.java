/*
 * Hands an UploadParameter to the shared UploadCourseManager and tells the user the outcome. A
 * true result from upload shows a short toast, and a false one shows a dialog with the
 * course-is-uploading text.
 */
package com.torvibex.app.wawaschool.course.helper;

import android.app.Activity;
import android.widget.Toast;

import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.course.data.UploadParameter;
import com.torvibex.app.wawaschool.course.net.UploadCourseManager;
import com.lqwawa.apps.weike.R;

public class CourseUploader {
    private Activity activity;
    public CourseUploader(Activity activity) {
        this.activity = activity;
    }

    public void startUpload(UploadParameter parameter, int fromTask) {
        boolean isUploading = false;
        // A null parameter does nothing and shows no message.
        if (parameter != null) {
            UploadCourseManager manager = UploadCourseManager.getDefault(activity);
            // fromTask is passed through unchanged, and the boolean result picks which message
            // appears.
            isUploading = manager.upload(parameter, fromTask);
            if (isUploading) {
                Toast.makeText(activity, activity.getString(R.string.upload), Toast.LENGTH_SHORT).show();
            } else {
                CourseFileUtils.showMessageDialog(activity, activity.getString(
                        R.string.course_is_uploading), null);
            }
        }
    }
}
