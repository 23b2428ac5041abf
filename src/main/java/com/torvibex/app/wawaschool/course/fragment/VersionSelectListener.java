/*
 * Sets UploadCourseFragment's shareId to the id of the config at the chosen position in
 * shareConfigs; clearing the selection keeps the last value.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.widget.AdapterView;

class VersionSelectListener implements AdapterView.OnItemSelectedListener {
    final UploadCourseFragment owner;

    VersionSelectListener(UploadCourseFragment fagment) {
        owner = fagment;
    }

    public void onItemSelected(AdapterView<?> adapterview, View view, int i,
            long l) {
        owner.shareId = owner.shareConfigs.get(i).getId();
    }

    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
