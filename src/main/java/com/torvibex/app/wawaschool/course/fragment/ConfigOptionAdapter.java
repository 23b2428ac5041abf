/*
 * Shows the fragment's configOptions as a single-choice list: each row shows an option's name, and
 * its check mark is on only when the row's position equals the fragment's selectedPosition. The
 * adapter keeps no list of its own and reads the fragment's fields on every call, so a change to
 * selectedPosition or configOptions shows after the list is redrawn.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lqwawa.apps.weike.R;

class ConfigOptionAdapter extends BaseAdapter {
    final UploadCourseConfigFragment fragment;

    ConfigOptionAdapter(UploadCourseConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.configOptions.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the CourseConfigOption itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(fragment.getActivity()).inflate(
                R.layout.channel_list_item, null);
        TextView textView = (TextView) view.findViewById(R.id.name);
        CheckedTextView checkView = (CheckedTextView) view.findViewById(R.id.check);
        CourseConfigOption data = fragment.configOptions.get(position);
        textView.setText(data.name);
        if (fragment.selectedPosition == position) {
            checkView.setChecked(true);
        } else {
            checkView.setChecked(false);
        }
        return view;
    }
}
