/*
 * Click handler that opens the course search screen by calling the recent-course fragment's
 * enterSearchCourse.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class SearchCourseClickListener implements View.OnClickListener {
    final RecentCourseListFragment fragment;

    SearchCourseClickListener(RecentCourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.enterSearchCourse();
    }
}
