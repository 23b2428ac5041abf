package com.torvibex.app.wawaschool.slide;

import android.app.Activity;
import android.content.Intent;

import com.torvibex.app.wawaschool.edit_templates.HomeworkTemplatesHelper.HomeworkUploadParams;

import java.io.Serializable;

/**
 * Opens resources in the page editor.
 */
public class SlideLauncher {

    /** Fetches the task's courseware and opens it; the task's callback hears the result. */
    public static void launch(ResourceDownloadTask task) {
        task.execute();
    }

    /**
     * Opens the page editor on a new whiteboard for an item of that type (openMode) to upload
     * with params.
     */
    public static void launchForUpload(Activity activity, int type, Serializable params) {
        Intent intent = new Intent(activity, SlideActivity.class);
        intent.putExtra("filePath", "whiteboard");
        intent.putExtra("openMode", type);
        intent.putExtra("uploadParams", params);
        activity.startActivity(intent);
    }

    /** Opens a new page set in an open mode (6: homework of a lesson) under the params' title. */
    public static void launch(Activity activity, int openMode, HomeworkUploadParams params) {
        Intent intent = new Intent(activity, SlideActivity.class);
        intent.putExtra("openMode", openMode);
        intent.putExtra("title", params.title);
        activity.startActivity(intent);
    }
}
