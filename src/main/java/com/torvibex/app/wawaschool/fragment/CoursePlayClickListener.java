/*
 * Handles a tap on a recent-course row's content area by reading its CatalogCourseInfo tag and
 * playing the course through CourseLauncher with the item's collect parameters.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.CourseLauncher;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.pojo.CatalogCourseInfo;

class CoursePlayClickListener implements View.OnClickListener {
    final RecentCourseListHelper adapter;

    CoursePlayClickListener(RecentCourseListHelper adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        CatalogCourseInfo courseInfo = (CatalogCourseInfo) view.getTag();
        // The fragment's isPlaying flag is raised before the launch, so while it stays set,
        // repeated taps on any row start nothing.
        if (courseInfo != null && !adapter.fragment.isPlaying) {
            adapter.fragment.isPlaying = true;
            CourseInfo info = courseInfo.getCourseInfo();
            CourseLauncher.playCourse(adapter.fragment.getActivity(), info, null, courseInfo.getCollectParams());
        }
    }
}
