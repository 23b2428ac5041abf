/*
 * Caches the child views of one comment row so that the adapter can rebind a recycled row without
 * searching its view tree again.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
    final CommentListAdapter adapter;

    public ImageView logoImage;
    public TextView timeText;
    public View alarmIcon;
    public TextView titleText;
    public TextView subtitleText;

    CommentViewHolder(CommentListAdapter commentListAdapter) {
        adapter = commentListAdapter;
    }
}
