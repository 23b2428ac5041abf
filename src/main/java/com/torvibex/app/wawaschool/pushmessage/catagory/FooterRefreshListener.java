/*
 * Answers a pull at the list footer by posting a FooterRefreshCompleter to the view, so the footer
 * refresh ends once this callback has returned, without fetching anything.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import com.torvibex.app.wawaschool.views.PullToRefreshView;

class FooterRefreshListener implements PullToRefreshView.OnFooterRefreshListener {
    final ListFragment fragment;

    FooterRefreshListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        fragment.pullToRefreshView.post(new FooterRefreshCompleter(this));
    }
}
