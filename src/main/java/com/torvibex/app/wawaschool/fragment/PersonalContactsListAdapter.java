/*
 * Binds the personal contacts to a sorted list with a side bar and opens a contact's details on
 * tap. The SortListViewHelper base receives the list view, the side bar and a text view, and each
 * item it holds is a SortModel wrapping a PersonalContacts. getView fills the avatar and note name
 * and stores a ViewHolder whose data is the SortModel. onItemClick unwraps that SortModel to the
 * PersonalContacts it passes to the fragment. loadData delegates to the fragment's loadContacts.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.imageurl.ImageUrlHelper;
import com.torvibex.app.wawaschool.pojo.PersonalContacts;
import com.torvibex.app.wawaschool.views.sortlistview.SideBar;
import com.torvibex.app.wawaschool.views.sortlistview.SortListViewHelper;
import com.torvibex.app.wawaschool.views.sortlistview.SortModel;
import com.lqwawa.apps.weike.R;

class PersonalContactsListAdapter extends SortListViewHelper {
    /**
     * Owning fragment; it supplies thumbnails and receives the load and detail requests.
     */
    final PersonalContactsListFragment fragment;

    PersonalContactsListAdapter(PersonalContactsListFragment fragmentpersonalcontactslist, Context context, ListView listview, int i, int j, SideBar sidebar, TextView textview) {
        super(context, listview, i, j, sidebar, textview);
        fragment = fragmentpersonalcontactslist;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        view = super.getView(i, view, viewgroup);
        SortModel sortmodel = (SortModel)getDataAdapter().getItem(i);
        if (sortmodel != null) {
            ViewHolder viewholder = (ViewHolder)view.getTag();
            ViewHolder viewholder1 = viewholder;
            // A recycled row keeps its holder, which is re-pointed here at this row's SortModel.
            if (viewholder == null) {
                viewholder1 = new ViewHolder();
            }
            viewholder1.data = sortmodel;
            PersonalContacts personalcontacts = (PersonalContacts)sortmodel.getData();
            ImageView imageview = (ImageView)view.findViewById(R.id.contacts_item_icon);
            if (imageview != null) {
                // The stored head-picture path goes through ImageUrlHelper before the thumbnail
                // manager loads it.
                fragment.getThumbnailManager().displayThumbnail(ImageUrlHelper.getImageUrl(personalcontacts.getHeadPicUrl()), imageview);
            }
            TextView textview = (TextView)view.findViewById(R.id.contacts_item_title);
            if (textview != null) {
                textview.setText(personalcontacts.getNoteName());
            }
            view.setTag(viewholder1);
        }
        return view;
    }

    @Override
    public void loadData() {
        fragment.loadContacts();
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The tag's data is the SortModel rather than the contact, so the contact is read from the
        // SortModel's data.
        if ((ViewHolder)view.getTag() != null)
            fragment.enterFriendDetails((PersonalContacts)((SortModel)((ViewHolder)view.getTag()).data).getData());
    }
}
