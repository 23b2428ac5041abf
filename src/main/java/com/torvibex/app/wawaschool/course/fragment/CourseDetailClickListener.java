/*
 * Opens the tapped course through CourseLauncher, using the CourseInfo tag of the row's content
 * area. The fragment's reloadPending flag is set before the course opens, and while it stays set,
 * further taps are ignored. Nothing in this class clears it.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.CourseLauncher;
import com.torvibex.app.wawaschool.pojo.CourseInfo;

class CourseDetailClickListener implements android.view.View.OnClickListener {
    final WawaTvCourseAdapter owner;

    CourseDetailClickListener(WawaTvCourseAdapter wawatvcourseadapter) {
        owner = wawatvcourseadapter;
    }

    public void onClick(View view) {
        CourseInfo courseInfo = (CourseInfo) view.getTag();
        if (courseInfo != null && !owner.owner.reloadPending) {
            owner.owner.reloadPending = true;
            CourseLauncher.openCourse(owner.owner.getActivity(),
                    courseInfo, null);
        }
    }
}
