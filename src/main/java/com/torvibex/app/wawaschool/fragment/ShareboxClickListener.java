/*
 * Handles a tap on a course's share-screen button by passing its resource URL and title to the
 * list fragment's shareWebPlayToSharebox.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.CatalogCourseInfo;

class ShareboxClickListener implements View.OnClickListener {
    final RecentCourseListHelper adapter;

    ShareboxClickListener(RecentCourseListHelper adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        CatalogCourseInfo courseInfo = (CatalogCourseInfo) view.getTag();
        if (courseInfo != null) {
            String resourceUrl = courseInfo.getResourceurl();
            // A trailing ".zip" is cut at the last dot, e.g. "a/lesson.zip" becomes "a/lesson";
            // other URLs pass unchanged.
            if (resourceUrl.endsWith(".zip")) {
                int index = resourceUrl.lastIndexOf(".");
                resourceUrl = resourceUrl.substring(0, index);
            }
            adapter.fragment.shareWebPlayToSharebox(resourceUrl, courseInfo.getTitle());
        }
    }
}
