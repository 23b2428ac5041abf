/*
 * Restores the full contacts list when the search box's clear button is pressed, by handing the
 * fragment's stored data field back to its current adapter helper.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;

class ContactsClearClickListener
    implements ClearEditText.OnClearClickListener
{

    final PersonalContactsListFragment fragment;

    @Override
    public void onClearClick()
    {
        fragment.getCurrAdapterViewHelper().setData(fragment.data);
    }

    ContactsClearClickListener(PersonalContactsListFragment fragment)
    {
        this.fragment = fragment;
    }
}
