package com.torvibex.app.wawaschool.slide;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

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

    /**
     * Opens the page editor on a new page set of a list (listType, 2 the day reviews) that starts
     * with the new-homework choice index (0 import, 1 whiteboard, 2 camera, 3 gallery) and is
     * published after saving (openMode 5); the parent screen hears the result under the list type.
     */
    public static void launch(Activity activity, Fragment parent, int listType, int index) {
        Intent intent = new Intent(activity, SlideActivity.class);
        intent.putExtra("openMode", 5);
        intent.putExtra("publishAfterSave", true);
        intent.putExtra("homeworkType", index);
        parent.startActivityForResult(intent, listType);
    }

    /** Opens a new page set in an open mode (6: homework of a lesson) under the params' title. */
    public static void launch(Activity activity, int openMode, HomeworkUploadParams params) {
        Intent intent = new Intent(activity, SlideActivity.class);
        intent.putExtra("openMode", openMode);
        intent.putExtra("title", params.title);
        activity.startActivity(intent);
    }
}
