package com.torvibex.app.wawaschool.course.fragment;

/**
 * Runnable that ends the footer refresh animation of the public list.
 */
class PublicCourseFooterRefreshTask implements Runnable {
    final PublicCourseListFragment fragment;

    PublicCourseFooterRefreshTask(PublicCourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshView.onFooterRefreshComplete();
    }
}
