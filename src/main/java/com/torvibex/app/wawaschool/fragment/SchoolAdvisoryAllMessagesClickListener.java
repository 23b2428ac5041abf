/*
 * Routes a click to the fragment's enterAllMessages, so the fragment decides how the full message
 * list opens.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class SchoolAdvisoryAllMessagesClickListener implements View.OnClickListener {
    SchoolAdvisoryAllMessagesClickListener(SchoolAdvisoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.enterAllMessages();
    }

    final SchoolAdvisoryFragment fragment;
}
