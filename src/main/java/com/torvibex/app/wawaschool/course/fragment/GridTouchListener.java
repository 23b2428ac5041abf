/*
 * Touch listener for the grid of a WawatvGridFragment. It consumes a touch by returning true only
 * while the pull-to-refresh view is in pull state 0 or 1 and the fragment's channelType is 1;
 * otherwise the touch passes on.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.MotionEvent;
import android.view.View;

class GridTouchListener implements View.OnTouchListener
{
    final WawatvGridFragment fragment;

    GridTouchListener(WawatvGridFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // With any channelType other than 1, touches are never consumed here, whatever the pull
        // state.
        return (fragment.pullToRefreshView.getPullState() == 0 || fragment.pullToRefreshView
                .getPullState() == 1)
                && fragment.channelType == 1;
    }
}
