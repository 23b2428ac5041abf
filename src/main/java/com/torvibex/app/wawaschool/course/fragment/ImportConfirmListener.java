/*
 * Runs once the user confirms importing a course file into ImportFragment. If a course with the
 * same name already exists, a second confirmation asks again, and ImportConfirmListener2 carries
 * on with the same name and path. Otherwise a progress message appears and conversion of the file
 * starts at once. The name and path are fixed when the listener is made.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.DialogInterface;

import com.torvibex.app.wawaschool.common.ConfirmCallback;
import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.lqwawa.apps.weike.R;

class ImportConfirmListener implements ConfirmCallback {
    final ImportFragment owner;
    private final String courseName;
    private final String filePath;

    ImportConfirmListener(ImportFragment localfragment, String courseName,
            String filePath) {
        owner = localfragment;
        this.courseName = courseName;
        this.filePath = filePath;
    }

    @Override
    public void onConfirm(DialogInterface dialogInterface) {
        if (owner.fileExists(courseName)) {
            String msg = owner.getActivity().getString(
                    R.string.import_exist, courseName);
            CourseFileUtils.showConfirmDialog(owner.getActivity(), msg,
                    new ImportConfirmListener2(this, courseName, filePath));
        } else {
            owner.showProgress(owner.getActivity()
                    .getString(R.string.importing, courseName));
            owner.startConversion(filePath);
        }
    }

}
