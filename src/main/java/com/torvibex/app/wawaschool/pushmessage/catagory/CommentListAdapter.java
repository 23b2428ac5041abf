/*
 * List adapter that draws each entry of helper.mCommentList as a row with a title, real name,
 * date, avatar and unread icon. Each row's child views are cached in a CommentViewHolder stored as
 * the view's tag. As a result, findViewById runs only when a new row is inflated, and recycled
 * rows are simply rebound.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.imageurl.ImageUrlHelper;
import com.torvibex.app.wawaschool.pojo.ReceiveClass;
import com.lqwawa.apps.weike.R;

class CommentListAdapter extends BaseAdapter {
    /**
     * Created on the first inflate from the helper's static context, then reused for every later
     * row.
     */
    LayoutInflater inflater = null;
    final CommentsListHelper helper;

    CommentListAdapter(CommentsListHelper commentsListHelper) {
        helper = commentsListHelper;
    }

    @Override
    public int getCount() {
        return helper.mCommentList.size();
    }

    @Override
    public Object getItem(int i) {
        return helper.mCommentList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself is used as the id, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup viewGroup) {
        CommentViewHolder holder = null;
        if (convertView == null) {
            if (inflater == null) {
                inflater = LayoutInflater.from(CommentsListHelper.mContext);
            }
            // Passing the parent with attachToRoot false applies its layout parameters without
            // adding the row to it.
            convertView = inflater.inflate(R.layout.list_item_nocontent, viewGroup,
                    false);
            holder = new CommentViewHolder(this);
            holder.logoImage = (ImageView) convertView.findViewById(R.id.logo_img);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.alarmIcon = (ImageView) convertView.findViewById(R.id.item_alarm);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.subtitle);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        ReceiveClass rc = helper.mCommentList.get(index);

        String[] times = rc.Date.split(" ");
        // findViewById returns null when the inflated layout lacks an id, so each optional view is
        // checked before binding.
        if (holder.titleText != null) {
            holder.titleText.setText(rc.Title);
        }
        if (holder.subtitleText != null) {
            holder.subtitleText.setText(rc.RealName);
        }
        if (holder.timeText != null) {
            holder.timeText.setText(rc.Date);
        }
        if (holder.logoImage != null) {
            // The default icon is set first so that a recycled row does not show the previous
            // entry's avatar while the thumbnail loads.
            holder.logoImage.setImageResource(R.drawable.user_icon_default);
            helper.getThumbnailManager().loadThumbnail(ImageUrlHelper.getImageUrl(rc.HeadPic), holder.logoImage);
        }
        boolean isRead = true;
        // IsRead is parsed as an integer. "0" shows the unread icon, and any other number hides
        // it. A null or non-numeric value throws.
        isRead = Integer.valueOf(rc.IsRead) != 0;
        if (isRead) {
            holder.alarmIcon.setVisibility(View.GONE);
        } else {
            holder.alarmIcon.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
