/*
 * Sends the typed message when the attached view is clicked, by calling the comments fragment's
 * commitMessage.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class SchoolAdvisoryCommentsClickListener implements View.OnClickListener {
    SchoolAdvisoryCommentsClickListener(SchoolAdvisoryCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.commitMessage();
    }

    final SchoolAdvisoryCommentsFragment fragment;
}
