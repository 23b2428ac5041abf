/*
 * Sets UploadCourseFragment's fasciculeId to the id of the config at the chosen position in
 * fasciculeConfigs; clearing the selection keeps the last value.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.widget.AdapterView;

class GradeSelectListener implements AdapterView.OnItemSelectedListener {
    final UploadCourseFragment owner;

    GradeSelectListener(UploadCourseFragment fagment) {
        owner = fagment;
    }

    public void onItemSelected(AdapterView<?> adapterview, View view, int i,
            long l) {
        owner.fasciculeId = owner.fasciculeConfigs.get(i).getId();
    }

    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
