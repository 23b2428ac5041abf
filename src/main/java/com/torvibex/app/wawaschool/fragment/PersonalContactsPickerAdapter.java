/*
 * Shows contacts in the picker and keeps each row's selector in step with the fragment's selection
 * state. getView builds a new PickerViewHolder on each bind, holding the contact, its position and
 * the selector view, and sets the selector from isItemSelected. onItemClick changes the selection
 * only through the fragment. In mode 0 it deselects the current holder's item and selects the
 * tapped one; in mode 1 it flips the tapped item and updates the select-all view. In both modes
 * the picker bar is refreshed and the list is redrawn.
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
import com.torvibex.app.wawaschool.pojo.PersonalContacts;
import com.lqwawa.apps.weike.R;

class PersonalContactsPickerAdapter extends AdapterViewHelper {
    final PersonalContactsPickerFragment fragment;

    PersonalContactsPickerAdapter(PersonalContactsPickerFragment personalcontactspickerfragment, Context context, AdapterView adapterview, int i) {
        super(context, adapterview, i);
        fragment = personalcontactspickerfragment;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        view = super.getView(i, view, viewgroup);
        PersonalContacts personalcontacts = (PersonalContacts)getDataAdapter().getItem(i);
        if (personalcontacts != null) {
            PickerViewHolder pickerviewholder = (PickerViewHolder)view.getTag();
            // A fresh holder per bind keeps the position and selector matched to the row being
            // shown; the fragment owns the selection and the holder only mirrors it.
            PickerViewHolder pickerviewholder1 = new PickerViewHolder(fragment);
            pickerviewholder1.data = personalcontacts;
            pickerviewholder1.position = i;
            ImageView imageview = (ImageView)view.findViewById(R.id.contacts_item_icon);
            if (imageview != null)
                fragment.getThumbnailManager().displayThumbnail(ImageUrlHelper.getImageUrl(personalcontacts.getHeadPicUrl()), imageview);
            TextView textview = (TextView)view.findViewById(R.id.contacts_item_title);
            if (textview != null)
                textview.setText(personalcontacts.getNoteName());
            ImageView selectorview = (ImageView)view.findViewById(R.id.contacts_item_selector);
            if (selectorview != null) {
                pickerviewholder1.selector = selectorview;
                // Selection is looked up by position in the fragment, so a recycled row shows the
                // state of its new item.
                selectorview.setSelected(fragment.isItemSelected(i));
            }
            view.setTag(pickerviewholder1);
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        boolean flag = true;
        // The current holder is the one stored by the last mode 0 pick. Clearing it first keeps a
        // single item selected, and tapping the same row deselects it and then selects it again.
        PickerViewHolder currviewholder = (PickerViewHolder)getCurrViewHolder();
        if (currviewholder != null && fragment.pickerMode == 0) {
            fragment.selectItem(currviewholder.position, false);
            currviewholder.selector.setSelected(false);
            fragment.notifyPickerBar();
        }
        PickerViewHolder pickerviewholder = (PickerViewHolder)view.getTag();
        if (pickerviewholder != null) {
            // mode 0 picks a single contact, mode 1 toggles multiple contacts
            if (fragment.pickerMode == 0) {
                fragment.selectItem(i, true);
                setCurrViewHolder(pickerviewholder);
                pickerviewholder.selector.setSelected(true);
                fragment.notifyPickerBar();
            } else
            if (fragment.pickerMode == 1) {
                PersonalContactsPickerFragment personalcontactspickerfragment = fragment;
                // The flag starts true and becomes false when the item is already selected, so
                // each tap flips it: selected becomes unselected and the reverse.
                if (personalcontactspickerfragment.isItemSelected(i)) {
                    flag = false;
                }
                personalcontactspickerfragment.selectItem(i, flag);
                pickerviewholder.selector.setSelected(flag);
                if (fragment.selectAllView != null)
                    fragment.selectAllView.setSelected(fragment.isAllItemsSelected());
                fragment.notifyPickerBar();
            }
            // Redrawing rebinds every visible row from the fragment's selection state.
            getDataAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void loadData() {
        fragment.loadContacts();
    }
}
