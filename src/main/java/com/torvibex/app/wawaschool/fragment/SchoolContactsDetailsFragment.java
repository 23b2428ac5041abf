package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.torvibex.app.wawaschool.subscription.SubscriptionQRCodeFragment;
import com.lqwawa.apps.weike.R;

/**
 * A school's contacts group: its members, as a group list, and its QR code page (the group's
 * information), opened from the header's right button.
 */
public class SchoolContactsDetailsFragment extends GroupContactsListFragment {
    public static final String TAG = SchoolContactsDetailsFragment.class.getSimpleName();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(R.id.contacts_header_right_btn).setOnClickListener(new SchoolContactsDetailsQrClickListener(this));
    }

    @Override
    GroupContactsAdapterHelper createAdapterViewHelper(ListView listView) {
        return new SchoolContactsDetailsAdapterHelper(this, this, getActivity(), listView,
                R.layout.contacts_group_list_item);
    }

    /**
     * Opens the group's QR code page (SubscriptionQRCodeFragment, arguments Id and name) over this
     * screen.
     */
    void enterQrCodeDetails() {
        Bundle bundle = new Bundle();
        bundle.putString("Id", getArguments().getString(Constants.EXTRA_CONTACTS_ID));
        bundle.putString("name", getArguments().getString(Constants.EXTRA_CONTACTS_NAME));
        Fragment fragment = new SubscriptionQRCodeFragment();
        fragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.root_content, fragment, SubscriptionQRCodeFragment.TAG)
                .addToBackStack(null).commit();
    }
}
