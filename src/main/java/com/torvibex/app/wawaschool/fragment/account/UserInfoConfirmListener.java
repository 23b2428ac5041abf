package com.torvibex.app.wawaschool.fragment.account;

import android.content.DialogInterface;

/**
 * "Input user info" on QrcodeProcessFragment's ask for a name and email: closes the dialog and
 * opens the basic info screen.
 */
class UserInfoConfirmListener implements DialogInterface.OnClickListener {
    final QrcodeProcessFragment fragment;

    UserInfoConfirmListener(QrcodeProcessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.showBasicInfoFrame();
    }
}
