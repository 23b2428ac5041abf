/*
 * Forwards the clicked view's id to the course fragment's switchTab, so the id of the tapped view
 * decides which tab is shown.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;

class CourseTabClickListener implements View.OnClickListener {
    final CourseMainFragment fragment;

    CourseTabClickListener(CourseMainFragment courseMainFragment) {
        fragment = courseMainFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.switchTab(view.getId());
    }
}
