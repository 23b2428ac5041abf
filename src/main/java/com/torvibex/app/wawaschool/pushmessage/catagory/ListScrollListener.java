/*
 * Scroll listener that requests the next page of data as the list nears its end.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final BaseListFragment fragment;

    ListScrollListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibileItem, int visibileItemCount, int totalItemCount) {
        // Loads when the last visible position is within five items of the end but not at it, the
        // list holds fewer rows than mDataCount, and mLoadingPage has not passed mLastLoadPage.
        // For example, a first item of 10 with 8 visible out of 20 gives 18 >= 15 and 18 < 20, so
        // a load runs if mDataCount exceeds 20.
        if (firstVisibileItem + visibileItemCount >= totalItemCount - 5
                && firstVisibileItem + visibileItemCount < totalItemCount
                && totalItemCount < fragment.mDataCount && fragment.mLoadingPage <= fragment.mLastLoadPage) {
            fragment.loadData();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }
}
