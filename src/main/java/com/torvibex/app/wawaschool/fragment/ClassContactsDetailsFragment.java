package com.torvibex.app.wawaschool.fragment;

/**
 * A class's contacts group: its members, as a group list.
 */
public class ClassContactsDetailsFragment extends GroupContactsListFragment {
    public static final String TAG = ClassContactsDetailsFragment.class.getSimpleName();
}
