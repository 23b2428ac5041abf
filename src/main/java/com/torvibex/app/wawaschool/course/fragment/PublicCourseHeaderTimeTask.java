/*
 * Runnable that ends the public list's pull-to-refresh header refresh, labelling it with the
 * update-time string plus the current local date and time; it does nothing once the fragment has
 * no activity.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.course.PublicCourseListFragment;
import com.lqwawa.apps.weike.R;

import java.util.Date;

public class PublicCourseHeaderTimeTask implements Runnable {
    final PublicCourseListFragment fragment;

    public PublicCourseHeaderTimeTask(PublicCourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            String updateTime = fragment.getActivity().getString(R.string.cs_update_time);
            fragment.pullToRefreshView.onHeaderRefreshComplete(updateTime + new Date().toLocaleString());
        }
    }
}
