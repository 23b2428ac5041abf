package com.torvibex.app.wawaschool.common;

/**
 * What a launched course reports back to: the item it was opened from (id or courseId) and the
 * kind of list (type).
 */
public class CourseCallback {
    public String id;
    public String courseId;
    public int type;
}
