/*
 * Binds sent notices to list rows and routes taps. Each row shows the notice thumbnail, an unread
 * tip, the title, the formatted creation time, the sender name and an underlined read and unread
 * count. Tapping the count opens the notice's receiver list through ReceiverEntryClickListener,
 * while tapping elsewhere on the row opens the notice itself. Loading is delegated to the
 * fragment's loadNotices.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.imageurl.ImageUrlHelper;
import com.torvibex.app.wawaschool.pojo.Notice;
import com.lqwawa.apps.weike.R;

class SentNoticeAdapterHelper extends AdapterViewHelper {
    final NoticeSentListFragment fragment;

    SentNoticeAdapterHelper(NoticeSentListFragment listFragment, Context context,
                                AdapterView adapterView, int i) {
        super(context, adapterView, i);
        this.fragment = listFragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        Notice data = (Notice) getDataAdapter().getItem(position);
        if (data != null) {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder<Notice>();
            }
            viewHolder.data = data;

            ImageView imgIcon = (ImageView) convertView.findViewById(R.id.item_icon);
            if (imgIcon != null) {
                String url = ImageUrlHelper.getImageUrl(data.getThumbnail());
                fragment.getThumbnailManager().displayThumbnail(url, imgIcon);
            }

            TextView txtTips = (TextView) convertView.findViewById(R.id.item_tips);
            if (txtTips != null) {
                txtTips.setVisibility(data.getHasRead() == 0 ? View.VISIBLE : View.INVISIBLE);
            }

            TextView txtTitle = (TextView) convertView.findViewById(R.id.item_title);
            if (txtTitle != null) {
                txtTitle.setText(data.getTitle());
            }

            TextView txtTime = (TextView) convertView.findViewById(R.id.item_time);
            if (txtTime != null) {
                txtTime.setText(fragment.transDateFormat(data.getCreateOn()));
            }

            TextView txtSubTitle = (TextView) convertView.findViewById(R.id.item_subtitle);
            if (txtSubTitle != null) {
                txtSubTitle.setText(data.getSendName());
            }

            TextView txtStatus = (TextView) convertView.findViewById(R.id.item_status);
            if (txtStatus != null) {
                // The notice is stored in the status view's tag because ReceiverEntryClickListener
                // reads it from there. Rebinding a recycled row overwrites the tag with the
                // current notice.
                txtStatus.setTag(data);
                // setFlags sets the paint's whole flag set to just the underline flag.
                txtStatus.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                // Unread is total receivers minus readers. For example, getReadCount 25 and
                // getReadedNum 20 give 20 read and 5 unread.
                txtStatus.setText(fragment.getString(R.string.read_and_unread,
                        data.getReadedNum(),
                        data.getReadCount() - data.getReadedNum()));
                // A new listener is attached on every bind. It holds only this helper, so the
                // notice is taken from the tag at click time.
                txtStatus.setOnClickListener(new ReceiverEntryClickListener(this));
            }

            convertView.setTag(viewHolder);
        }

        return convertView;
    }

    @Override
    public void loadData() {
        fragment.loadNotices();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        // Opening a sent notice leaves its read state unchanged, unlike the received-notice
        // helper.
        if (viewHolder != null && viewHolder.data != null) {
            Notice notice = (Notice) viewHolder.data;
            fragment.enterNotice(notice);
        }
    }
}
