/*
 * Adapts a list of UserInfo students to grid cells, each with a square avatar and the real name.
 * The fragment supplies the activity for inflating and its image loader for remote avatars.
 * setItemWidth and setData only store values; the grid sees them on its next redraw.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.lqwawa.apps.weike.R;

import java.util.List;

/**
 * The students of a lesson: each one's avatar, itemWidth wide, over their name.
 */
class StudentGridAdapter extends BaseAdapter {
    final LessonDetailFragment fragment;
    private List<UserInfo> students;
    private int itemWidth;

    StudentGridAdapter(LessonDetailFragment fragment) {
        this.fragment = fragment;
    }

    void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    void setData(List<UserInfo> students) {
        this.students = students;
    }

    @Override
    public int getCount() {
        // A null list counts as an empty grid.
        return students != null ? students.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return students.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused, and only a new one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.student_grid_item,
                    parent, false);
        }
        UserInfo student = students.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.item_icon);
        // Square icon, itemWidth on each side; at the default width of 0 it gets no size.
        icon.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
        // A null or empty picture name shows the default user icon instead of loading an image.
        if (!TextUtils.isEmpty(student.getHeaderPic())) {
            fragment.mImageLoader.display("http://file.school-platform.example/UploadFiles/"
                    + student.getHeaderPic(), this, icon);
        } else {
            icon.setImageResource(R.drawable.user_icon_default);
        }
        ((TextView) convertView.findViewById(R.id.item_title)).setText(student.getRealName());
        return convertView;
    }
}
