/*
 * Runnable that reloads messages through the helper's fragment when run, whichever thread or
 * handler posts it.
 */
package com.torvibex.app.wawaschool.fragment;

class SchoolAdvisoryCommentsLoadRunnable implements Runnable {
    SchoolAdvisoryCommentsLoadRunnable(SchoolAdvisoryCommentsAdapterHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.fragment.loadMessages();
    }

    final SchoolAdvisoryCommentsAdapterHelper helper;
}
