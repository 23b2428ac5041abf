/*
 * Holds one selectable course config option: a numeric id and its display name.
 */
package com.torvibex.app.wawaschool.course.fragment;

public class CourseConfigOption {

    public int id;
    public String name;

}
