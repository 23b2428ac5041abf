package com.torvibex.app.wawaschool.course.fragment;

/**
 * Receives the course picked in LocalCourseFragment's merge picker mode.
 */
public interface SelectionListener extends LocalCourseCallback {
}
