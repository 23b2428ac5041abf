/*
 * Editor action listener that submits the comments fragment's message when the keyboard's send
 * action fires.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SchoolAdvisoryCommentsEditorActionListener implements TextView.OnEditorActionListener {
    SchoolAdvisoryCommentsEditorActionListener(SchoolAdvisoryCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEND is consumed and commits. Returning false for other actions leaves
        // them to the default handling.
        boolean ret = (actionId == EditorInfo.IME_ACTION_SEND);
        if (ret) {
            fragment.commitMessage();
        }
        return ret;
    }

    final SchoolAdvisoryCommentsFragment fragment;
}
