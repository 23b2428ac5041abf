/*
 * Leaves the course screen by popping the top entry off the fragment manager's back stack, which
 * keeps the host activity open.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;

class CourseBackClickListener implements View.OnClickListener {
    final CourseMainFragment fragment;

    CourseBackClickListener(CourseMainFragment courseMainFragment) {
        fragment = courseMainFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getFragmentManager().popBackStack();
    }
}
