package com.torvibex.app.wawaschool.adapter;

import com.torvibex.app.wawaschool.pojo.CourseInfo;

/**
 * Told when the share action of a course row is tapped.
 */
public interface CourseShareListener {
    void showShareDialog(CourseInfo courseInfo);
}
