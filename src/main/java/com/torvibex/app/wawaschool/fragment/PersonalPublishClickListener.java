/*
 * Dialog button handler that publishes a resource to the personal space under the name typed into
 * a ContactsInputBoxDialog, passing the stored type through to the publish fragment.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;

class PersonalPublishClickListener implements DialogInterface.OnClickListener {
    final String defaultName;
    final PublishResourceFragment fragment;
    private final int type;

    PersonalPublishClickListener(PublishResourceFragment fragment, String defaultName, int type) {
        this.fragment = fragment;
        this.defaultName = defaultName;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The cast assumes this listener is attached to a ContactsInputBoxDialog; the dialog is
        // dismissed before its text is read.
        String newName = ((ContactsInputBoxDialog) dialog).getInputText();
        // Empty or null input falls back to defaultName, so a blank box publishes under the
        // default name.
        if (TextUtils.isEmpty(newName)) {
            newName = defaultName;
        }
        fragment.publishToPersonal(newName, type);
    }
}
