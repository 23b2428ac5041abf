/*
 * Shows a list of strings with the platform's one-line item layout, one string per row, reusing
 * recycled rows.
 */
package com.torvibex.app.wawaschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows that show one title each.
 */
public class TitleListAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> titles;

    public TitleListAdapter(Context context, List<String> titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The list is read directly with no empty fallback, so it must not be null.
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root view of simple_list_item_1 is itself a TextView, which is why the whole row
            // is cast to TextView below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1,
                    parent, false);
        }
        ((TextView) convertView).setText(titles.get(position));
        return convertView;
    }
}
