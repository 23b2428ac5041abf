/*
 * Keeps UploadCourseFragment's schoolId in step with the school-type spinner by looking up the
 * chosen config's id in the fragment's schoolIds array.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.widget.AdapterView;

class CourseTypeSelectListener implements AdapterView.OnItemSelectedListener {
    final UploadCourseFragment owner;

    CourseTypeSelectListener(UploadCourseFragment fagment) {
        owner = fagment;
    }

    public void onItemSelected(AdapterView<?> adapterview, View view, int i,
            long l) {
        // The selected config id is used as an index into schoolIds.
        int schoolTypeId = owner.schoolConfigs.get(i).getId();
        // A missing or empty array, or an id outside it, leaves schoolId as it was. For example,
        // with three ids, id 3 changes nothing.
        if (schoolTypeId >= 0 && owner.schoolIds != null
                && owner.schoolIds.length > 0
                && schoolTypeId < owner.schoolIds.length) {
            owner.schoolId = owner.schoolIds[schoolTypeId];
        }
    }

    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
