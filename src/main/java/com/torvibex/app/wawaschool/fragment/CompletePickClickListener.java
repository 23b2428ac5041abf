/*
 * Click handler that finishes contact picking by passing each click to the picker fragment's
 * completePickContacts; the clicked view is ignored.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class CompletePickClickListener
    implements android.view.View.OnClickListener
{

    final PersonalContactsPickerFragment fragment;

    @Override
    public void onClick(View view)
    {
        fragment.completePickContacts();
    }

    CompletePickClickListener(PersonalContactsPickerFragment fragment)
    {
        this.fragment = fragment;
    }
}
