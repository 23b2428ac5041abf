/*
 * Dialog button handler that only closes the dialog it belongs to, leaving the fragment's upload
 * state unchanged.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.DialogInterface;

class PublishDismissClickListener implements DialogInterface.OnClickListener {
    final PublishCourseFragment fragment;

    PublishDismissClickListener(PublishCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
