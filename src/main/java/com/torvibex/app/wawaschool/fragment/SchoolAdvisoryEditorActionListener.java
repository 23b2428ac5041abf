/*
 * Keyboard send action for SchoolAdvisoryFragment's input; it commits the message and consumes
 * only that action.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SchoolAdvisoryEditorActionListener implements TextView.OnEditorActionListener {
    SchoolAdvisoryEditorActionListener(SchoolAdvisoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any action other than send returns false, so the editor keeps its default behaviour for
        // it.
        boolean ret = (actionId == EditorInfo.IME_ACTION_SEND);
        if (ret) {
            fragment.commitMessage();
        }
        return ret;
    }

    final SchoolAdvisoryFragment fragment;
}
