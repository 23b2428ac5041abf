/*
 * Spinner adapter for UploadCourseFragment that shows each CourseInfo config from the list given
 * to setConfigList as one text_item row holding its config value. The list is held by reference
 * and setConfigList does not notify the spinner, so callers must notify the adapter after setting
 * or changing the list.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvibex.app.wawaschool.pojo.weike.CourseConfigInfo;
import com.lqwawa.apps.weike.R;

import java.util.List;

class ConfigSpinnerAdapter extends BaseAdapter {
    final UploadCourseFragment owner;

    public ConfigSpinnerAdapter(UploadCourseFragment fragment) {
        owner = fragment;
    }

    private List<CourseConfigInfo> configList;

    public void setConfigList(List<CourseConfigInfo> list) {
        configList = list;
    }

    public int getCount() {
        // A null or empty list yields zero rows, so the spinner asks for no row before a list is
        // set.
        if (configList == null || configList.size() <= 0) {
            return 0;
        }
        return configList.size();
    }

    public Object getItem(int i) {
        return configList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            // A recycled view is reused; a new row is inflated only when none is passed, with no
            // parent.
            view = LayoutInflater.from(owner.getActivity()).inflate(
                    R.layout.text_item, null);
        }
        TextView textview = (TextView) view.findViewById(R.id.text);
        if (textview != null) {
            textview.setText(configList.get(i).getConfigValue());
        }
        return view;
    }
}
