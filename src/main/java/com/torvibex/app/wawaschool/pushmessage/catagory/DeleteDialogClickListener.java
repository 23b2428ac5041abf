/*
 * Handles clicks in the delete-confirmation dialog. Both buttons dismiss the dialog, but only the
 * confirm button then asks the helper to delete the stored item.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;

import com.lqwawa.apps.weike.R;

class DeleteDialogClickListener implements View.OnClickListener {
    private final Object data;
    final CourseListHelper helper;

    DeleteDialogClickListener(CourseListHelper courseListHelper, Object item) {
        helper = courseListHelper;
        data = item;
    }

    @Override
    public void onClick(View view) {
        // A click from any other view id leaves the dialog open and deletes nothing.
        if (view.getId() == R.id.cancel) {
            helper.mWarningDialog.dismiss();
        } else if (view.getId() == R.id.confirm) {
            helper.mWarningDialog.dismiss();
            helper.delete(data);
        }
    }
}
