/*
 * Click handler that clears every selection in the contacts picker by calling selectAllContacts
 * with false; the clicked view is not used.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class ClearSelectionClickListener
    implements android.view.View.OnClickListener
{

    final PersonalContactsPickerFragment fragment;

    @Override
    public void onClick(View view)
    {
        fragment.selectAllContacts(false);
    }

    ClearSelectionClickListener(PersonalContactsPickerFragment fragment)
    {
        this.fragment = fragment;
    }
}
