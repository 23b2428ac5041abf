/*
 * Runnable that ends the footer refresh of the public course list's pull-to-refresh view, without
 * checking whether the fragment is still attached.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.course.PublicCourseListFragment;

public class PublicCourseFooterRefreshTask implements Runnable {
    final PublicCourseListFragment fragment;

    public PublicCourseFooterRefreshTask(PublicCourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pullToRefreshView.onFooterRefreshComplete();
    }
}
