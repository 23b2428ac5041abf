package com.torvibex.app.wawaschool.fragment.account;

/**
 * A row of the QR code function list: icon, function name and what it does.
 */
class QrcodeItem {
    int iconResId;
    String title;
    String info;
}
