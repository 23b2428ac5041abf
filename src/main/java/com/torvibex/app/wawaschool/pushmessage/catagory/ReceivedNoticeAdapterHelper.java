/*
 * Binds received notices to list rows and handles taps on them. Each row shows the sender logo, an
 * unread tip, the title, the formatted creation time, the sender name and a read and unread count.
 * Tapping a row marks its notice read locally, redraws, and hands the notice to the fragment to
 * open. Data loading is delegated to the fragment's loadNotices.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.content.Context;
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

class ReceivedNoticeAdapterHelper extends AdapterViewHelper {
    final NoticeReceivedListFragment fragment;

    ReceivedNoticeAdapterHelper(NoticeReceivedListFragment listFragment, Context context,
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
                String url = ImageUrlHelper.getImageUrl(data.getSendLogo());
                // The default avatar is set before the thumbnail request, so a recycled row does
                // not keep the previous sender's logo until the new thumbnail is displayed.
                imgIcon.setImageResource(R.drawable.user_icon_default);
                fragment.getThumbnailManager().displayThumbnail(url, imgIcon);
            }

            TextView txtTips = (TextView) convertView.findViewById(R.id.item_tips);
            if (txtTips != null) {
                // The tip is shown only while hasRead is 0. Any other value hides it but keeps its
                // space.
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
                // Unread is derived as total receivers minus readers. With getReadCount 30 and
                // getReadedNum 12, the text gets 12 and 18.
                txtStatus.setText(fragment.getString(R.string.read_and_unread,
                        data.getReadedNum(),
                        data.getReadCount() - data.getReadedNum()));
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

        // Only rows that were bound carry a ViewHolder with data; taps on any other row are
        // ignored.
        if (viewHolder != null && viewHolder.data != null) {
            Notice notice = (Notice) viewHolder.data;
            // Setting hasRead to 1 and calling update before leaving hides the row's unread tip
            // right away. This change is local to the Notice object held by the adapter.
            notice.setHasRead(1);
            update();

            fragment.enterNotice(notice);
        }
    }
}
