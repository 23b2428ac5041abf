/*
 * Runnable that ends the footer refresh of the fragment's pull-to-refresh view, without checking
 * whether the fragment is still attached.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.course.MyCourseListFragment;

public class MyCourseFooterRefreshTask implements Runnable {
    final MyCourseListFragment fragment;

    public MyCourseFooterRefreshTask(MyCourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pullToRefreshView.onFooterRefreshComplete();
    }
}
