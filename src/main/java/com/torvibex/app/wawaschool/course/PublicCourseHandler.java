package com.torvibex.app.wawaschool.course;

import android.os.Handler;
import android.os.Message;

/**
 * Opens the public course at the row position of a delayed tap (message 0, position in arg1).
 */
class PublicCourseHandler extends Handler {
    final PublicCourseListFragment fragment;

    PublicCourseHandler(PublicCourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            fragment.openCourse(msg.arg1);
        }
    }
}
