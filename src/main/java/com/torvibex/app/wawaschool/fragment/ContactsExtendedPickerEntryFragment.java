package com.torvibex.app.wawaschool.fragment;

/**
 * The contacts picker the publish screens open when their arguments ask for the extended one
 * (useExtended); the same picker as ContactsPickerEntryFragment.
 */
public class ContactsExtendedPickerEntryFragment extends ContactsPickerEntryFragment {
	public static final String TAG = ContactsExtendedPickerEntryFragment.class.getSimpleName();
}
