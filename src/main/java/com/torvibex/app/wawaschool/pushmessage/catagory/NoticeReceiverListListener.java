/*
 * Handles the response listing who received a notice. On success it writes a read and unread
 * summary into the fragment's status text, then replaces the adapter's data with the
 * fragment-filtered receiver list. It does no paging, so each response replaces the whole list.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.pojo.NoticeReceiver;
import com.torvibex.app.wawaschool.pojo.NoticeReceiverListResult;
import com.lqwawa.apps.weike.R;

import java.util.List;

class NoticeReceiverListListener extends BaseFragment.DefaultListener<NoticeReceiverListResult> {
    final NoticeReceiverListFragment fragment;

    NoticeReceiverListListener(NoticeReceiverListFragment listFragment, BaseFragment fragment2,
                               Class clazz) {
        super(fragment2, clazz);
        this.fragment = listFragment;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);

        NoticeReceiverListResult result = getResult();
        if (result != null && result.isSuccess()) {
            TextView txtStatus = (TextView)fragment.findViewById(R.id.notice_receiver_desc);
            if (txtStatus != null) {
                // The format string takes the read count then the unread count. The result is
                // parsed as HTML so that markup inside the string resource is rendered.
                String desc = fragment.getString(R.string.read_and_unread_statistics,
                        result.getModel().getReadNum(), result.getModel().getFalseNum());
                Spanned spanned = Html.fromHtml(desc);
                txtStatus.setText(spanned);
            }

            List<NoticeReceiver> list = result.getModel().getPersonalList();
            list = fragment.filterNoticeReceiver(list);

            fragment.getCurrAdapterViewHelper().setData(list);
        }
    }
}
