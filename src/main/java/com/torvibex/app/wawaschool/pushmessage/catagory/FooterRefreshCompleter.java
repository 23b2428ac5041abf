/*
 * Ends the footer refresh on the fragment's pull-to-refresh view. FooterRefreshListener posts it,
 * so it runs later on the view's message queue.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

class FooterRefreshCompleter implements Runnable {
    final FooterRefreshListener listener;

    FooterRefreshCompleter(FooterRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.pullToRefreshView.onFooterRefreshComplete();
    }
}
