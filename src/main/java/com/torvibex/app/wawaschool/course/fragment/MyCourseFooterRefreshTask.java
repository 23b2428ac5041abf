package com.torvibex.app.wawaschool.course.fragment;

/**
 * Runnable that ends the footer refresh animation of the course list.
 */
class MyCourseFooterRefreshTask implements Runnable {
    final MyCourseListFragment fragment;

    MyCourseFooterRefreshTask(MyCourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshView.onFooterRefreshComplete();
    }
}
