/*
 * Sets UploadCourseFragment's kindId to the id of the config at the chosen position in
 * kindConfigs; clearing the selection keeps the last value.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.widget.AdapterView;

class SubjectSelectListener implements AdapterView.OnItemSelectedListener {
    final UploadCourseFragment owner;

    SubjectSelectListener(UploadCourseFragment uploadCourseFragment) {
        owner = uploadCourseFragment;
    }

    public void onItemSelected(AdapterView<?> adapterview, View view, int i,
            long l) {
        owner.kindId = owner.kindConfigs.get(i).getId();
    }

    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
