/*
 * Each row made by the base helper is filled with a ContactsMember's avatar and real name. Reloads
 * asked of the helper go back to GroupContactsListFragment.loadContacts, so pulling the list down
 * fetches the whole group again.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.imageurl.ImageUrlHelper;
import com.torvibex.app.wawaschool.pojo.ContactsMember;
import com.lqwawa.apps.weike.R;

/**
 * Rows of a contacts group's members: avatar and name; reloading goes to the list fragment.
 */
class GroupContactsAdapterHelper extends AdapterViewHelper {
    final GroupContactsListFragment fragment;

    GroupContactsAdapterHelper(GroupContactsListFragment fragment, Context context, AdapterView adapterView,
            int item) {
        super(context, adapterView, item);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row comes from the base helper; a null item leaves it as it came, and a layout
        // lacking either view just skips that part.
        View view = super.getView(position, convertView, parent);
        ContactsMember member = (ContactsMember) getDataAdapter().getItem(position);
        if (member != null) {
            ImageView iconView = (ImageView) view.findViewById(R.id.contacts_item_icon);
            if (iconView != null) {
                // The stored avatar path goes through ImageUrlHelper.getImageUrl to give the url
                // the thumbnail manager loads.
                fragment.getThumbnailManager().displayThumbnail(ImageUrlHelper.getImageUrl(member.getHeadPicUrl()),
                        iconView);
            }
            TextView titleView = (TextView) view.findViewById(R.id.contacts_item_title);
            if (titleView != null) {
                titleView.setText(member.getRealName());
            }
        }
        return view;
    }

    @Override
    public void loadData() {
        fragment.loadContacts();
    }

    /**
     * Tapping a member does nothing.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }
}
