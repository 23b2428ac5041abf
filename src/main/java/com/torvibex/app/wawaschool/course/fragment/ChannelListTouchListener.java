/*
 * Consumes a touch on the channel list, which keeps the list from handling it, only while the
 * fragment's refreshView reports pull state 0. Otherwise it lets the touch through.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.MotionEvent;
import android.view.View;

class ChannelListTouchListener implements android.view.View.OnTouchListener {
    final WawatvChannelListFragment owner;

    ChannelListTouchListener(WawatvChannelListFragment wawatvchannellistfragment) {
        owner = wawatvchannellistfragment;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        return owner.refreshView.getPullState() == 0;
    }
}
