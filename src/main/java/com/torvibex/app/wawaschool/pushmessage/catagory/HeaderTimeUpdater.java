/*
 * Ends the header refresh and labels it with the update-time string followed by the current date
 * and time in the default locale's format. Nothing happens once the fragment is detached, because
 * getActivity then returns null.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import com.lqwawa.apps.weike.R;

import java.util.Date;

class HeaderTimeUpdater implements Runnable {
    final ListHeaderRefreshListener owner;

    HeaderTimeUpdater(ListHeaderRefreshListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        if (owner.fragment.getActivity() != null) {
            owner.fragment.pullToRefreshView.onHeaderRefreshComplete(""
                    + owner.fragment.getActivity().getString(R.string.cs_update_time)
                    + new Date().toLocaleString());
        }
    }
}
