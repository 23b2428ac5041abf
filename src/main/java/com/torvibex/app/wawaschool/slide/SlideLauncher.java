package com.torvibex.app.wawaschool.slide;

/**
 * Opens resources in the page editor.
 */
public class SlideLauncher {

    /** Fetches the task's courseware and opens it; the task's callback hears the result. */
    public static void launch(ResourceDownloadTask task) {
        task.execute();
    }
}
