/*
 * Handles the collect action of a course row. It reads the CourseInfo stored as the view's tag,
 * writes its numeric id into the micro id as a string, sets resource type 1, and passes the course
 * to CourseOperator.collectCourse.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.CourseOperator;
import com.torvibex.app.wawaschool.pojo.CourseInfo;

class CourseCollectClickListener implements android.view.View.OnClickListener {
    final WawaTvCourseAdapter owner;

    CourseCollectClickListener(WawaTvCourseAdapter wawatvcourseadapter) {
        owner = wawatvcourseadapter;
    }

    public void onClick(View view) {
        CourseInfo courseInfo = (CourseInfo) view.getTag();
        if (courseInfo != null) {
            // The course object is changed in place, so the row's data keeps these values after
            // the click.
            courseInfo.setMicroId(String.valueOf(courseInfo.getId()));
            courseInfo.setResourceType(1);
            CourseOperator actionHelper = new CourseOperator(
                    owner.owner.getActivity());
            actionHelper.collectCourse(courseInfo);
        }
    }
}
