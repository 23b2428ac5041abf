/*
 * Runs a contacts search with the search bar's current text when the keyboard's search action
 * fires. It returns true to mark that action handled, and returns false for any other action,
 * which is then left to default handling.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements android.widget.TextView.OnEditorActionListener {

    final PersonalContactsListFragment fragment;

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        boolean flag = true;
        // 3 is the IME search action
        if (i == 3)
            fragment.searchContacts(fragment.searchBar.getText().toString());
        else
            flag = false;
        return flag;
    }

    SearchEditorActionListener(PersonalContactsListFragment fragment) {
        this.fragment = fragment;
    }
}
