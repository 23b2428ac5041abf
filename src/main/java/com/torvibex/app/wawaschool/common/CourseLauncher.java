package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.content.Intent;

import com.torvibex.app.wawaschool.pojo.CourseInfo;

/**
 * Opens a course video in the player and counts the play.
 */
public class CourseLauncher {
    /** The player, com.calnolix.apps.iemaker.base.PlaybackActivity, joins the build with [PLAY]. */
    private static final String PLAYER = "com.calnolix.apps.iemaker.base.PlaybackActivity";

    /**
     * Plays the course from its URL (its folder: the URL without ".zip"); callback is the item
     * the course was opened from, or null.
     */
    public static void playCourse(Context context, CourseInfo courseInfo, CourseCallback callback) {
        if (courseInfo == null) {
            return;
        }
        String path = courseInfo.getResourceurl();
        if (path != null && path.endsWith(".zip")) {
            path = path.substring(0, path.lastIndexOf("."));
        }
        Intent intent = new Intent();
        intent.setClassName(context, PLAYER);
        intent.putExtra("path", path);
        intent.putExtra("file name", courseInfo.getNickname());
        context.startActivity(intent);
        new CourseOperator(context).commitReadCount(courseInfo.getId());
    }
}
