/*
 * Ends the refresh view's header refresh, passing a fixed label followed by the current time
 * formatted for the device's locale.
 */
package com.torvibex.app.wawaschool.course.fragment;

import java.util.Date;

class HeaderRefreshTask implements Runnable {
    final WawatvChannelListFragment owner;

    HeaderRefreshTask(WawatvChannelListFragment wawatvchannellistfragment) {
        owner = wawatvchannellistfragment;
    }

    public void run() { 
        owner.refreshView.onHeaderRefreshComplete((new StringBuilder(
                "\u66F4\u65B0\u4E8E:")).append((new Date()).toLocaleString())
                .toString());
    }
}
