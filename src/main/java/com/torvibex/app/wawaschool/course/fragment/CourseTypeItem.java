package com.torvibex.app.wawaschool.course.fragment;

/**
 * Plain data holder for a course type entry (a config: id, name, icon URL) and whether it has
 * items of its own.
 */
public class CourseTypeItem {

    public int id;
    public String configValue;
    public String valueUrl;
    public boolean haveItem;

}
