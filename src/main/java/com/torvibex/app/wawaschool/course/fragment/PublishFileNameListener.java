/*
 * Confirm handler for the file name dialog: it takes the typed name, or the default when the input
 * is empty, stores it as the upload's file name and then opens the contacts picker for the given
 * type.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;

class PublishFileNameListener implements DialogInterface.OnClickListener {
    private final int type;
    private final String defaultName;
    final PublishCourseFragment fragment;

    PublishFileNameListener(PublishCourseFragment fragment, String name, int type) {
        this.fragment = fragment;
        this.defaultName = name;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog must be a ContactsInputBoxDialog, or this cast throws.
        ContactsInputBoxDialog inputDialog = (ContactsInputBoxDialog) dialog;
        String name = inputDialog.getInputText();
        if (TextUtils.isEmpty(name)) {
            name = defaultName;
        }
        // When both names are empty, the file name in uploadParameter stays as built, but the
        // picker still opens.
        if (!TextUtils.isEmpty(name)) {
            fragment.uploadParameter.setFileName(name);
        }
        fragment.openContactsPicker(name, null, type);
    }
}
