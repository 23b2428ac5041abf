/*
 * Receives the Boolean outcome of a mark-as-read request for one notice. While the fragment is
 * still attached, it closes the loading dialog, then on true updates the notice through
 * markNoticeAsRead and on false shows a long load-failed toast. When the fragment is detached, the
 * result is dropped.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.widget.Toast;

import com.torvibex.app.wawaschool.common.DataCallback;
import com.torvibex.app.wawaschool.pojo.Notice;
import com.lqwawa.apps.weike.R;

class MarkReadCallback implements DataCallback {
    final NoticeListFragment fragment;
    private final Notice notice;

    MarkReadCallback(NoticeListFragment listFragment, Notice notice2) {
        this.fragment = listFragment;
        this.notice = notice2;
    }

    @Override
    public void onResult(Object obj) {
        if (fragment.getActivity() != null) {
            fragment.dismissLoadingDialog();
            if (((Boolean) obj).booleanValue()) {
                fragment.markNoticeAsRead(notice);
            } else {
                Toast.makeText(fragment.getActivity(), R.string.load_failed, Toast.LENGTH_LONG)
                        .show();
            }
        }
    }
}
