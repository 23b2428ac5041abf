package com.torvibex.app.wawaschool.fragment;

import android.widget.ImageView;

import com.torvibex.app.wawaschool.fragment.library.ViewHolder;

/**
 * Tag of a picker row: the contact, its position and its selection mark.
 */
class PickerViewHolder extends ViewHolder {

    final PersonalContactsPickerFragment fragment;
    int position;
    ImageView selector;

    PickerViewHolder(PersonalContactsPickerFragment fragment) {
        this.fragment = fragment;
    }
}
