/*
 * Handles a tap on a course's collect button by reading the CatalogCourseInfo from the view's tag
 * and passing its course to a new CourseOperator bound to the list fragment's activity.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.CourseOperator;
import com.torvibex.app.wawaschool.pojo.CatalogCourseInfo;

class CourseCollectClickListener implements View.OnClickListener {
    final RecentCourseListHelper adapter;

    CourseCollectClickListener(RecentCourseListHelper adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        CatalogCourseInfo courseInfo = (CatalogCourseInfo) view.getTag();
        // A view whose tag is null does nothing; a new operator is made on each tap.
        if (courseInfo != null) {
            CourseOperator operator = new CourseOperator(adapter.fragment.getActivity());
            operator.collect(courseInfo.getCourseInfo());
        }
    }
}
