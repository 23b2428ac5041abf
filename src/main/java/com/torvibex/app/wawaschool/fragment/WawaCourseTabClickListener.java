/*
 * Passes the clicked view's id to WawaCourseFragment's updateCurrentTab, so each tab view is told
 * apart by its id.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class WawaCourseTabClickListener implements View.OnClickListener {
    WawaCourseTabClickListener(WawaCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.updateCurrentTab(v.getId());
    }

    final WawaCourseFragment fragment;
}
