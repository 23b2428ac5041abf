/*
 * Handles the detail icon of a course row. The CourseInfo that WawaTvCourseAdapter stored as the
 * view's tag goes to a new CourseOperator built on the fragment's activity, which shows the course
 * detail. A view with no tag does nothing.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.CourseOperator;
import com.torvibex.app.wawaschool.pojo.CourseInfo;

class CourseOperationClickListener implements
        android.view.View.OnClickListener {
    final WawaTvCourseAdapter owner;

    CourseOperationClickListener(WawaTvCourseAdapter wawatvcourseadapter) {
        owner = wawatvcourseadapter;
    }

    public void onClick(View view) {
        CourseInfo courseInfo = (CourseInfo) view.getTag();
        if (courseInfo != null) {
            CourseOperator actionHelper = new CourseOperator(
                    owner.owner.getActivity());
            actionHelper.showCourseDetail(courseInfo);
        }
    }
}
