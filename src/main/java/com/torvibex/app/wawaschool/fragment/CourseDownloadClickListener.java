/*
 * Handles a tap on a course's detail button by reading the CatalogCourseInfo from the view's tag
 * and asking a new CourseOperator, bound to the list fragment's activity, to download it.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.CourseOperator;
import com.torvibex.app.wawaschool.pojo.CatalogCourseInfo;

class CourseDownloadClickListener implements View.OnClickListener {
    final RecentCourseListHelper adapter;

    CourseDownloadClickListener(RecentCourseListHelper adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        CatalogCourseInfo courseInfo = (CatalogCourseInfo) view.getTag();
        // A view whose tag is null does nothing.
        if (courseInfo != null) {
            CourseOperator operator = new CourseOperator(adapter.fragment.getActivity());
            operator.download(courseInfo.getCourseInfo());
        }
    }
}
