/*
 * Pull-to-refresh handler that clears the list fragment's data and posts a HeaderTimeUpdater,
 * given this listener, to run one second later on the refresh view.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import com.torvibex.app.wawaschool.views.PullToRefreshView;

class ListHeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final ListFragment fragment;

    ListHeaderRefreshListener(ListFragment listFragment) {
        fragment = listFragment;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView refreshView) {
        fragment.pullToRefreshView.postDelayed(new HeaderTimeUpdater(this), 1000L);
        fragment.clearData();
    }
}
