/*
 * Handles a tap on a catalog course entry by reading the CatalogCourseInfo stored as the tapped
 * view's tag and playing its course through CourseLauncher, using the activity of the adapter's
 * course fragment.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.CourseLauncher;
import com.torvibex.app.wawaschool.pojo.CatalogCourseInfo;
import com.torvibex.app.wawaschool.pojo.CourseInfo;

class CatalogCourseClickListener implements View.OnClickListener {
    final CatalogCourseAdapter owner;

    CatalogCourseClickListener(CatalogCourseAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View view) {
        CatalogCourseInfo courseInfo = (CatalogCourseInfo) view.getTag();
        // The fragment's shared isPlaying flag is set before launching, so while it stays true,
        // further taps start nothing. A view with no tag is ignored.
        if (courseInfo != null && !owner.courseFragment.isPlaying) {
            owner.courseFragment.isPlaying = true;
            CourseInfo info = courseInfo.getCourseInfo();
            CourseLauncher.playCourse(owner.courseFragment.getActivity(), info, null, courseInfo.getCollectParams());
        }
    }
}
