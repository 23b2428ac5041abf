package com.torvibex.app.wawaschool.course;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap in the share popup of the course list: closes the popup and shares the chosen course to
 * the target at that position.
 */
class CourseItemClickListener implements AdapterView.OnItemClickListener {
    final MyCourseListFragment fragment;

    CourseItemClickListener(MyCourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.shareDialog != null) {
            fragment.shareDialog.dismiss();
        }
        fragment.shareCourse(position);
    }
}
