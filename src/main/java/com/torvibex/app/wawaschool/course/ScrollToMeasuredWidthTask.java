/*
 * Scrolls the scroll layout smoothly to the container's measured width, taken when the task runs
 * rather than when it is created.
 */
package com.torvibex.app.wawaschool.course;

class ScrollToMeasuredWidthTask implements Runnable {

    final MergeActivity activity;
    
    ScrollToMeasuredWidthTask(MergeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        int width = activity.container.getMeasuredWidth();
        activity.scrollLayout.smoothScrollTo(width, 0);
    }
}
