/*
 * Opens the receiver list for the notice stored in the clicked view's tag, which
 * SentNoticeAdapterHelper sets on each row's status text.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.Notice;

class ReceiverEntryClickListener implements View.OnClickListener{

    final SentNoticeAdapterHelper adapter;

    ReceiverEntryClickListener(SentNoticeAdapterHelper sentNoticeAdapterHelper){
        adapter = sentNoticeAdapterHelper;
    }

    @Override
    public void onClick(View v) {
        Notice data = (Notice)v.getTag();
        adapter.fragment.enterNoticeReceiver(data);
    }
}
