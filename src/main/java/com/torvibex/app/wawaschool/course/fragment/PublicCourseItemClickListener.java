package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Dismisses any open popup first, then passes the clicked position to the fragment's selectItem.
 */
class PublicCourseItemClickListener implements AdapterView.OnItemClickListener {
    final PublicCourseListFragment fragment;

    PublicCourseItemClickListener(PublicCourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.popupWindow != null) {
            fragment.popupWindow.dismiss();
        }
        fragment.selectItem(position);
    }
}
