package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.torvibex.app.wawaschool.course.PublicCourseListFragment;

/**
 * Dismisses any open share popup first, then shares to the target at the clicked position (the
 * fragment's shareCourse).
 */
public class PublicCourseItemClickListener implements AdapterView.OnItemClickListener {
    final PublicCourseListFragment fragment;

    public PublicCourseItemClickListener(PublicCourseListFragment fragment) {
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
