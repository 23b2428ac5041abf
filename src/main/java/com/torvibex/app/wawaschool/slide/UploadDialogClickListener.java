/*
 * Confirm handler for an UploadDialog. For long homework it checks the chosen start and end dates
 * first, stopping with a toast on the first problem. Otherwise, or after the checks pass, it gives
 * the title and content text to the dialog's handler and dismisses the dialog.
 */
package com.torvibex.app.wawaschool.slide;

import android.view.View;

import com.torvibex.app.wawaschool.common.ToastUtils;
import com.lqwawa.apps.weike.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class UploadDialogClickListener implements View.OnClickListener {

    final UploadDialog dialog;

    UploadDialogClickListener(UploadDialog dialog) {
        this.dialog = dialog;
    }

        @Override
        public void onClick(View v) {
            // Both dates must be chosen and must differ, and the start must not fall after the
            // end. Each failed check shows a toast and returns, leaving the dialog open so the
            // user can correct the choice.
            if (dialog.mIsLongHomework) {
                if (dialog.startDateStr == null) {
                    ToastUtils.showToast(dialog.mContext, dialog.mContext.getString(
                            R.string.pls_select_starttime));
                    return;
                }
                if (dialog.endDateStr == null) {
                    ToastUtils.showToast(dialog.mContext, dialog.mContext.getString(
                            R.string.pls_select_endtime));
                    return;
                }
                // Equal strings are rejected before parsing, so the later numeric comparison only
                // has to catch a start date later than the end date.
                if (dialog.startDateStr.equals(dialog.endDateStr)) {
                    ToastUtils.showToast(dialog.mContext, dialog.mContext.getString(
                            R.string.starttime_same));
                    return;
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date startDate = sdf.parse(dialog.startDateStr);
                    Date endDate = sdf.parse(dialog.endDateStr);
                    if (startDate.getTime() > endDate.getTime()) {
                        ToastUtils.showToast(dialog.mContext, dialog.mContext.getString(
                                R.string.starttime_large));
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (dialog.mDialogHandler != null) {
                dialog.mDialogHandler.onConfirm(dialog.mTitleEdit.getEditableText().toString(),
                        dialog.mContentEdit.getEditableText().toString());
            }
            // Runs whether or not a handler is set, so confirming always closes the dialog once
            // the date checks pass.
            dialog.dismiss();
        }

}
