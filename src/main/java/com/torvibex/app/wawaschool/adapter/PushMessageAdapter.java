/*
 * Backs the message centre list with a list of mixed objects. A MessageDTO entry gets the icon for
 * its type, its title, sub-title, formatted time and unread count. Any other entry gets the
 * launcher icon and empty texts. setDataList replaces the list and refreshes the view, and
 * getDataList returns the held list itself.
 */
package com.torvibex.app.wawaschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.common.DateUtil;
import com.torvibex.app.wawaschool.db.dto.MessageDTO;
import com.lqwawa.apps.weike.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The rows of the message centre: one pushed message (MessageDTO) per message type with its icon,
 * title, sub-title, time and the count of messages not read yet. Chat messages share the list
 * and show as plain rows.
 */
public class PushMessageAdapter extends BaseAdapter {
    private final Context context;
    private List<Object> dataList = new ArrayList<Object>();

    public PushMessageAdapter(Context context) {
        this.context = context;
    }

    /** The icon of a message type: 1 notices, 2 and 3 homework, 4 comments, 11 courses. */
    public static int getIconResId(MessageDTO dto) {
        // Example: type 3 falls through to case 2 and shares the homework icon; a type with no
        // case, such as 5, gets the launcher icon.
        switch (dto.getType()) {
        case 1:
            return R.drawable.pub_notice_ico;
        case 2:
        case 3:
            return R.drawable.pub_homework_ico;
        case 4:
            return R.drawable.pub_comment_ico;
        case 11:
            return R.drawable.pub_course_ico;
        default:
            return R.drawable.ic_launcher;
        }
    }

    public List<Object> getDataList() {
        return dataList;
    }

    public void setDataList(List<Object> dataList) {
        // A null list is replaced by an empty one, so getCount and getItem never meet null.
        this.dataList = dataList != null ? dataList : new ArrayList<Object>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wawatong_list_item, parent, false);
        }
        ImageView iconView = (ImageView) convertView.findViewById(R.id.item_icon);
        TextView titleView = (TextView) convertView.findViewById(R.id.item_title);
        TextView subtitleView = (TextView) convertView.findViewById(R.id.item_subtitle);
        TextView timeView = (TextView) convertView.findViewById(R.id.item_time);
        TextView countView = (TextView) convertView.findViewById(R.id.item_tips);
        Object item = dataList.get(position);
        if (item instanceof MessageDTO) {
            MessageDTO dto = (MessageDTO) item;
            iconView.setImageResource(getIconResId(dto));
            titleView.setText(dto.getTitle());
            subtitleView.setText(dto.getSubTitle());
            // getTime is read as milliseconds since the epoch, the unit the Date constructor
            // takes, and DateUtil formats the result.
            timeView.setText(DateUtil.format(new Date(dto.getTime())));
            // The count text is always set but shown only above zero; INVISIBLE rather than GONE
            // keeps the row's layout the same either way.
            countView.setText(String.valueOf(dto.getNewCount()));
            countView.setVisibility(dto.getNewCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        } else {
            // Every view is reset here because the row may be recycled from a message row, whose
            // icon, texts and count would otherwise stay.
            iconView.setImageResource(R.drawable.ic_launcher);
            titleView.setText(null);
            subtitleView.setText(null);
            timeView.setText(null);
            countView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
