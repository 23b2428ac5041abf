/*
 * Confirm handler for the school upload name dialog: it takes the typed name, or the default when
 * the input is empty, and opens the syllabus list for the chosen school under that name.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;

class PublishSchoolNameListener implements DialogInterface.OnClickListener {
    private final String defaultName;
    private final SchoolInfo schoolInfo;
    final PublishCourseFragment fragment;

    PublishSchoolNameListener(PublishCourseFragment fragment, String name, SchoolInfo schoolInfo) {
        this.fragment = fragment;
        this.defaultName = name;
        this.schoolInfo = schoolInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog must be a ContactsInputBoxDialog for this cast to succeed.
        ContactsInputBoxDialog inputDialog = (ContactsInputBoxDialog) dialog;
        String name = inputDialog.getInputText();
        if (TextUtils.isEmpty(name)) {
            name = defaultName;
        }
        // The name is passed on and is not stored in uploadParameter here.
        fragment.openSyllabusList(schoolInfo, name, null);
    }
}
