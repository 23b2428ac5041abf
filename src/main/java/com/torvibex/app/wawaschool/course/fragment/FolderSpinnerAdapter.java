/*
 * Spinner adapter that reads straight from UploadCourseFragment's folders list and shows each
 * entry's mName in a text_item row. It keeps no copy, so changes to folders appear once the
 * adapter is notified. folders must be non-null whenever the spinner asks for the count.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lqwawa.apps.weike.R;

class FolderSpinnerAdapter extends BaseAdapter {
    final UploadCourseFragment owner;

    FolderSpinnerAdapter(UploadCourseFragment fagment) {
        owner = fagment;
    }

    public int getCount() {
        return owner.folders.size();
    }

    public Object getItem(int i) {
        return owner.folders.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = LayoutInflater.from(owner.getActivity()).inflate(
                    R.layout.text_item, null);
        }
        TextView textview = (TextView) view.findViewById(R.id.text);
        if (textview != null) {
            textview.setText(owner.folders.get(i).mName);
        }
        return view;
    }
}
