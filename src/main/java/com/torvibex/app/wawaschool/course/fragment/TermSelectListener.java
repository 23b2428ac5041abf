/*
 * Sets UploadCourseFragment's versionId to the id of the config at the chosen position in
 * versionConfigs; the rows must follow that list's order.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.widget.AdapterView;

class TermSelectListener implements AdapterView.OnItemSelectedListener {
    final UploadCourseFragment owner;

    TermSelectListener(UploadCourseFragment fragment) {
        owner = fragment;
    }

    public void onItemSelected(AdapterView<?> adapterview, View view, int i,
            long l) {
        owner.versionId = owner.versionConfigs.get(i).getId();
    }

    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
