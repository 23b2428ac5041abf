package com.torvibex.app.wawaschool.fragment.account;

import android.content.DialogInterface;

/**
 * "No" on QrcodeProcessFragment's ask for a name and email: only closes the dialog.
 */
class UserInfoCancelListener implements DialogInterface.OnClickListener {
    final QrcodeProcessFragment fragment;

    UserInfoCancelListener(QrcodeProcessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
