/*
 * Sets UploadCourseFragment's subjectId from subjectConfigs at the chosen position; that list is
 * replaced on each grade change, so positions refer to the current one.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.widget.AdapterView;

class StageSelectListener implements AdapterView.OnItemSelectedListener {
    final UploadCourseFragment owner;

    StageSelectListener(UploadCourseFragment fragment) {
        owner = fragment;
    }

    public void onItemSelected(AdapterView<?> adapterview, View view, int i,
            long l) {
        owner.subjectId = owner.subjectConfigs.get(i).getId();
    }

    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
