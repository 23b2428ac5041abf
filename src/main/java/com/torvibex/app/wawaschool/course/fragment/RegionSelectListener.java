/*
 * Sets UploadCourseFragment's typeId to the id of the config at the chosen position in
 * typeConfigs; the spinner rows must follow that list's order.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.widget.AdapterView;

class RegionSelectListener implements AdapterView.OnItemSelectedListener {
    final UploadCourseFragment owner;

    RegionSelectListener(UploadCourseFragment fagment) {
        owner = fagment;
    }

    public void onItemSelected(AdapterView<?> adapterview, View view, int i,
            long l) {
         owner.typeId = owner.typeConfigs.get(i).getId();
    }

    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
