package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.torvibex.app.wawaschool.views.QRCodeDialog;
import com.lqwawa.apps.weike.R;

/**
 * A school's contacts group: its members, as a group list, and its QR code (the group's
 * information page), shown from the header's right button.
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

    void enterQrCodeDetails() {
        String id = getArguments().getString(Constants.EXTRA_CONTACTS_ID);
        QRCodeDialog dialog = new QRCodeDialog(getActivity());
        dialog.setup(String.format("http://www.campus.example/mobileHtml/ORCodeInformation.aspx?Id=%s", id), id,
                getArguments().getString(Constants.EXTRA_CONTACTS_NAME),
                getArguments().getString(Constants.EXTRA_SCHOOL_NAME), null, null);
        dialog.show();
    }
}
