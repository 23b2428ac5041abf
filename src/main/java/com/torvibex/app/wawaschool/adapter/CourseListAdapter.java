/*
 * Binds a list of CourseInfo to rows inflated from course_list_item, reusing recycled rows.
 * setData swaps the list reference. The share action shows only while a CourseShareListener is
 * set.
 */
package com.torvibex.app.wawaschool.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.lqwawa.apps.weike.R;

import java.util.List;

/**
 * Rows of a course list: the course's thumbnail, its title, and its author with its school stage;
 * with a share listener, each row's share action tells it the row's course.
 */
public class CourseListAdapter extends BaseAdapter {
    private final Context context;
    private List<CourseInfo> courseList;
    private CourseShareListener shareListener;

    public CourseListAdapter(Context context, List<CourseInfo> courseList) {
        this.context = context;
        this.courseList = courseList;
    }

    public void setShareListener(CourseShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setData(List<CourseInfo> courseList) {
        this.courseList = courseList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no row until it is given one.
        return courseList != null ? courseList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return courseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.course_list_item, parent, false);
        }
        final CourseInfo courseInfo = courseList.get(position);
        View shareView = convertView.findViewById(R.id.operations_share);
        // A recycled row keeps its old visibility and click handler, so both are set again for
        // each position.
        shareView.setVisibility(shareListener != null ? View.VISIBLE : View.GONE);
        // The handler captures this position's course, so a tap on a reused row shares the course
        // it shows now.
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareListener.showShareDialog(courseInfo);
            }
        });
        if (courseInfo != null) {
            MyApplication.getThumbnailManager(context).displayThumbnail(courseInfo.getImgurl(),
                    (ImageView) convertView.findViewById(R.id.item_icon));
            ((TextView) convertView.findViewById(R.id.item_title)).setText(courseInfo.getNickname());
            // Example: creator name "A" with stage "Primary" gives the n_author text for "A", then
            // two spaces and "Primary"; an empty or null stage adds nothing.
            String subtitle = context.getString(R.string.n_author, courseInfo.getCreatename());
            if (!TextUtils.isEmpty(courseInfo.getXueduanName())) {
                subtitle += "  " + courseInfo.getXueduanName();
            }
            ((TextView) convertView.findViewById(R.id.item_subtitle)).setText(subtitle);
        }
        return convertView;
    }
}
