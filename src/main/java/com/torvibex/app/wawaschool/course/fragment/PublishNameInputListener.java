/*
 * Confirm handler for a name input dialog that uploads the course file for the stored type, under
 * the typed name or under the default name when the input is empty.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;

class PublishNameInputListener implements DialogInterface.OnClickListener {
    private final int type;
    private final String defaultName;
    final PublishCourseFragment fragment;

    PublishNameInputListener(PublishCourseFragment fragment, String name, int type) {
        this.fragment = fragment;
        this.defaultName = name;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ContactsInputBoxDialog inputDialog = (ContactsInputBoxDialog) dialog;
        String name = inputDialog.getInputText();
        // Unlike the file name listener, the name is passed on here even if it is still empty.
        if (TextUtils.isEmpty(name)) {
            name = defaultName;
        }
        fragment.uploadCourseFile(name, type);
    }
}
