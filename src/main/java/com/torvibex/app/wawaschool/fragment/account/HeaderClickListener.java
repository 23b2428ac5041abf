package com.torvibex.app.wawaschool.fragment.account;

import android.view.View;

/**
 * A row's help link: opens the help of that QR code function.
 */
class HeaderClickListener implements View.OnClickListener {
    final QrcodeListAdapter adapter;
    private final int position;

    HeaderClickListener(QrcodeListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.openHelp(position);
    }
}
