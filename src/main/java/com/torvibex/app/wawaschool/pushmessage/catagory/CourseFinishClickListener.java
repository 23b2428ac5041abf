/*
 * Closes the course fragment's whole host activity, rather than stepping back one screen as the
 * back handler does.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;

class CourseFinishClickListener implements View.OnClickListener {
    final CourseMainFragment fragment;

    CourseFinishClickListener(CourseMainFragment courseMainFragment) {
        fragment = courseMainFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
