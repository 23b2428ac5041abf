/*
 * Stores the folder picked in the spinner into UploadCourseFragment's folder field. The position
 * indexes the fragment's folders list directly, so the spinner rows must keep that list's order.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.widget.AdapterView;

class FolderSelectListener implements
        android.widget.AdapterView.OnItemSelectedListener {
    final UploadCourseFragment owner;

    FolderSelectListener(UploadCourseFragment fagment) {
        owner = fagment;
    }

    public void onItemSelected(AdapterView<?> adapterview, View view, int i,
            long l) {
        this.owner.folder = this.owner.folders.get(i);
    }

    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
