/*
 * Caches the child views of one course row so that a recycled row can be rebound without new
 * lookups. Any field that binding code leaves unassigned stays null, so a reader must check it
 * before use.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.views.CircleImageView;

class CourseViewHolder {
    /**
     * Back-reference to the owning helper; nothing in this class reads it.
     */
    final CourseListHelper helper;

    public CircleImageView avatarImage;
    public ImageView iconImage;
    public TextView nameText;
    public TextView dateText;
    public TextView infoText;
    public TextView countText;
    public View contentView;
    public ImageView statusImage;
    public ImageView alarmImage;
    public ImageView chatImage;

    /**
     * Second group of view fields, filled independently of the group above.
     */
    public TextView titleView;
    public TextView subtitleView;
    public ImageView detailView;
    public ImageView iconView;
    public View alarmView;
    public TextView authorView;
    public CircleImageView userIconView;
    public TextView readCountView;
    public ImageView chmMarkView;
    public ImageView videoMarkView;

    CourseViewHolder(CourseListHelper courseListHelper) {
        helper = courseListHelper;
    }
}
