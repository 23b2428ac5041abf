/*
 * Reacts to a grade choice in UploadCourseFragment. It stores the chosen config's id and level,
 * rebuilds subjectConfigs for that level, and sets up the subject spinner again.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.widget.AdapterView;

class LevelSelectListener implements AdapterView.OnItemSelectedListener {
    final UploadCourseFragment owner;

    LevelSelectListener(UploadCourseFragment fagment) {
        owner = fagment;
    }

    public void onItemSelected(AdapterView<?> adapterview, View view, int i,
            long l) {
        owner.gradeId = owner.gradeConfigs.get(i).getId();
        owner.gradeLevel = (int) owner.gradeConfigs.get(i).getLevel();
        // Subjects depend on the selected grade level.
        owner.subjectConfigs = owner.filterConfigs(owner.gradeLevel, 2);
        // The subject list is rebuilt first, so the spinner shows subjects for the new grade
        // rather than the previous one.
        owner.setupSubjectSpinner();
    }

    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
