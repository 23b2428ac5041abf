/*
 * Click handler that takes the CatalogCourseInfo stored as the clicked view's tag and passes its
 * course info to a new CourseOperator built on the activity of the adapter's course fragment.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.CourseOperator;
import com.torvibex.app.wawaschool.pojo.CatalogCourseInfo;

/**
 * Opens the course tied to the tapped view's tag.
 */
class CatalogCourseClickListener2 implements View.OnClickListener {
    CatalogCourseClickListener2(CatalogCourseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        CatalogCourseInfo courseData = (CatalogCourseInfo)v.getTag();
        // Views without a tag are ignored, so rows must have their course data set as the tag
        // before clicks can open anything.
        if (courseData != null) {
            CourseOperator courseOperator = new CourseOperator(adapter
                    .courseFragment.getActivity());
            courseOperator.openCourse(courseData.getCourseInfo());
        }
    }

    final CatalogCourseAdapter adapter;
}
