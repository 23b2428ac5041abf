/*
 * Toggles select-all in the picker by passing the opposite of the select-all view's current
 * selected state to selectAllContacts, so each tap flips it.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {

    final PersonalContactsPickerFragment fragment;

    @Override
    public void onClick(View view) {
        fragment.selectAllContacts(fragment.selectAllView.isSelected() ^ true);
    }

    SelectAllClickListener(PersonalContactsPickerFragment fragment) {
        this.fragment = fragment;
    }
}
