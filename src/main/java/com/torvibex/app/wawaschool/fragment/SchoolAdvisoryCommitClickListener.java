/*
 * Click handler that asks SchoolAdvisoryFragment to commit the message typed in its input.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class SchoolAdvisoryCommitClickListener implements View.OnClickListener {
    SchoolAdvisoryCommitClickListener(SchoolAdvisoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.commitMessage();
    }

    final SchoolAdvisoryFragment fragment;
}
