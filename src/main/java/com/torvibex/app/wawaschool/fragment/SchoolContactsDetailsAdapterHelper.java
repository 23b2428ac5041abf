/*
 * Group contact list helper for the school contacts details screen. It keeps all row handling from
 * GroupContactsAdapterHelper and sends only data loading to SchoolContactsDetailsFragment.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.widget.AdapterView;

class SchoolContactsDetailsAdapterHelper extends GroupContactsAdapterHelper {
    final SchoolContactsDetailsFragment detailsFragment;

    SchoolContactsDetailsAdapterHelper(SchoolContactsDetailsFragment detailsFragment,
                                      GroupContactsListFragment fragment, Context context,
                                      AdapterView adapterView, int item) {
        super(fragment, context, adapterView, item);
        this.detailsFragment = detailsFragment;
    }

    /**
     * Loading goes to the details fragment's loadContacts instead of the group list fragment
     * passed to the base class.
     */
    @Override
    public void loadData() {
        detailsFragment.loadContacts();
    }
}
