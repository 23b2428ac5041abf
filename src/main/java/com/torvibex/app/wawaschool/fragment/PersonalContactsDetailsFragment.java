/*
 * The screen reads the PersonalContacts that PersonalContactsListFragment.enterFriendDetails
 * stored under EXTRA_CONTACTS and fills the header and a single contact row from it. The header's
 * left button calls finish.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.imageurl.ImageUrlHelper;
import com.torvibex.app.wawaschool.pojo.PersonalContacts;
import com.lqwawa.apps.weike.R;

/**
 * A friend's details, opened from the personal contacts: avatar, the name the user gave the
 * friend and the friend's nickname.
 */
public class PersonalContactsDetailsFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = PersonalContactsDetailsFragment.class.getSimpleName();

    /**
     * This is the key enterFriendDetails stores the friend under; its value must be a
     * PersonalContacts.
     */
    public static final String EXTRA_CONTACTS = "PersonalContacts";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_personal_details, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PersonalContacts contacts = (PersonalContacts) getArguments().getSerializable(EXTRA_CONTACTS);
        findViewById(R.id.contacts_header_left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.contacts_header_title)).setText(contacts.getNoteName());
        getThumbnailManager().displayThumbnail(ImageUrlHelper.getImageUrl(contacts.getHeadPicUrl()),
                (ImageView) findViewById(R.id.contacts_item_icon));
        ((TextView) findViewById(R.id.contacts_item_title)).setText(contacts.getNoteName());
        ((TextView) findViewById(R.id.contacts_item_status)).setText(contacts.getNickName());
    }

    @Override
    public void onClick(View v) {
        // Only the header's left button is given this listener, so any click closes the screen.
        finish();
    }
}
