package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.common.DateUtil;
import com.torvibex.app.wawaschool.common.ImageLoader;
import com.torvibex.app.wawaschool.db.dto.AssignmentDTO;
import com.torvibex.app.wawaschool.imageurl.ImageUrlHelper;
import com.torvibex.app.wawaschool.pojo.MTask;
import com.lqwawa.apps.weike.R;

import java.util.Date;

/**
 * Binds one of two fragment lists, chosen once at construction: mLongArrignmentDatas for the long
 * list, otherwise mArrignmentDatas.
 */
class AssignmentAdapter extends BaseAdapter {
    private boolean longList;
    final AssignmentMoreFragment fragment;

    private ImageLoader imageLoader;

    public AssignmentAdapter(AssignmentMoreFragment fragment, boolean longList) {
        this.fragment = fragment;
        this.longList = longList;
        imageLoader = new ImageLoader();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        int count = 0;
        if (longList) {
            count = fragment.mLongArrignmentDatas != null ? fragment.mLongArrignmentDatas.size() : 0;
        } else {
            count = fragment.mArrignmentDatas != null ? fragment.mArrignmentDatas.size() : 0;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and every id is 0, so callers must read tasks from the fragment
        // lists.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows carry no holder, so every child view is looked up again on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(
                    fragment.getActivity()).inflate(R.layout.assignment_listview_item_chat, parent, false);
        }

        TextView titleText = (TextView) convertView.findViewById(R.id.item_title);
        TextView subtitleText = (TextView) convertView.findViewById(R.id.item_subtitle);
        TextView timeText = (TextView) convertView.findViewById(R.id.item_time);
        TextView chatText = (TextView) convertView.findViewById(R.id.item_chat);
        chatText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ImageView iconImage = (ImageView) convertView.findViewById(R.id.item_icon);
        View alarmImage = convertView.findViewById(R.id.item_alarm);

        if (!longList) {
            final MTask task = fragment.mArrignmentDatas.get(position);
            chatText.setOnClickListener(new AssignmentEnterClickListener(this, task));
            // INVISIBLE keeps the link's space, so rows keep the same layout whether or not a sync
            // id exists.
            chatText.setVisibility(!TextUtils.isEmpty(task.getSyncId()) ?
                    View.VISIBLE : View.INVISIBLE);
            // Because of the string concatenation, a null title appears as the text "null".
            titleText.setText("" + task.getTitle());
            String createDate = task.getCreateDate();
            if (createDate != null) {
                Date date = DateUtil.parse(createDate, "yyyy-MM-dd HH:mm:SS");
                if (date != null) {
                    timeText.setText(DateUtil.format(date));
                }
            }
            subtitleText.setText(task.getSenderName());
            if (task.isRead()) {
                alarmImage.setVisibility(View.GONE);
            } else {
                alarmImage.setVisibility(View.VISIBLE);
            }
            imageLoader.display(ImageUrlHelper.getImageUrl(task.getHeadPicUrl()), this,
                    iconImage, R.drawable.user_icon_default, fragment.getActivity());
        } else {
            final MTask task = fragment.mLongArrignmentDatas.get(position);
            chatText.setOnClickListener(new LongAssignmentEnterClickListener(this, task));
            chatText.setVisibility(!TextUtils.isEmpty(task.getSyncId()) ?
                    View.VISIBLE : View.INVISIBLE);
            titleText.setText("" + task.getTitle() + " " + task.getSenderName());
            String createDate = task.getCreateDate();
            // Long-list dates are shown only if they contain 'T'. It becomes a space before
            // parsing, so "yyyy-MM-ddTHH:mm:ss" turns into "yyyy-MM-dd HH:mm:ss". Other dates
            // leave the time text unchanged.
            if (createDate != null && createDate.contains("T")) {
                createDate = createDate.replace("T", " ");
                Date date = DateUtil.parse(createDate, "yyyy-MM-dd HH:mm:SS");
                if (date != null) {
                    timeText.setText(DateUtil.format(date));
                }
            }
            subtitleText.setText(task.getClassName());
            // A stored record for the doc id overrides the server's read flag. With no record the
            // server flag stands, and a lookup exception marks the item unread.
            boolean isRead = task.isRead();
            try {
                AssignmentDTO assignmentDTO = fragment.mAssignmentDao
                        .getAssignmentDTO(task.getDocId());
                if (assignmentDTO != null) {
                    isRead = assignmentDTO.getIsRead();
                }
            } catch (Exception e) {
                isRead = false;
            }
            if (isRead) {
                alarmImage.setVisibility(View.GONE);
            } else {
                alarmImage.setVisibility(View.VISIBLE);
            }
            imageLoader.display(ImageUrlHelper.getImageUrl(task.getHeadPicUrl()), this,
                    iconImage, R.drawable.user_icon_default, fragment.getActivity());
        }
        return convertView;
    }
}
