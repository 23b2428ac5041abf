/*
 * Click handler that opens the QR code details by calling SchoolContactsDetailsFragment's
 * enterQrCodeDetails.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class SchoolContactsDetailsQrClickListener implements View.OnClickListener {
    SchoolContactsDetailsQrClickListener(SchoolContactsDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.enterQrCodeDetails();
    }

    final SchoolContactsDetailsFragment fragment;
}
