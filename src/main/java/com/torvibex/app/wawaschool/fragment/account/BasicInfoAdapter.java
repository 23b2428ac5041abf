/*
 * Feeds a list view with rows built from the fragment's basicInfoList, which it reads on every
 * call rather than copying, so changes to that list show once the adapter is notified. Each row
 * shows an item's name and info, hides a flag text when the item asks for that, and shows a hint
 * only on the third row.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lqwawa.apps.weike.R;

class BasicInfoAdapter extends BaseAdapter {
    final BasicInfoFragment fragment;

    private LayoutInflater inflater;

    public BasicInfoAdapter(BasicInfoFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count follows the fragment's list size directly.
        return fragment.basicInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the BasicInfoItem, so callers must index basicInfoList
        // themselves.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A recycled row is reused as it is, so every visibility below is set on each call to
            // clear state left from another position.
            view = inflater.inflate(R.layout.userinfo_basic_info_item, null);
        }
        TextView itemIcon = (TextView) view.findViewById(R.id.basic_info_name_txt);
        TextView itemText = (TextView) view.findViewById(R.id.basic_info_flag_txt);
        TextView itemHint = (TextView) view.findViewById(R.id.basic_info_hint_txt);
        TextView itemTitle = (TextView) view.findViewById(R.id.basic_info_info_txt);
        // Position 2 is the third row; every other row keeps the hint's space but hides it.
        int hintVisibility = (i == 2) ? View.VISIBLE : View.INVISIBLE;
        itemHint.setVisibility(hintVisibility);
        if (fragment.basicInfoList != null && fragment.basicInfoList.size() > 0) {
            BasicInfoItem item = fragment.basicInfoList.get(i);
            // A null entry leaves the recycled row's old texts in place.
            if (item != null) {
                itemIcon.setText(item.name);
                itemTitle.setText(item.info);
                int flagVisibility = (item.hideFlag) ? View.INVISIBLE : View.VISIBLE;
                itemText.setVisibility(flagVisibility);
            }
        }
        return view;
    }
}
