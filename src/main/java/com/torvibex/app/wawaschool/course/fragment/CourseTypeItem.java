package com.torvibex.app.wawaschool.course.fragment;

/**
 * Plain data holder for a course type entry and its selection state.
 */
public class CourseTypeItem {

    public int typeId;
    public String name;
    public String path;
    public boolean selected;

}
