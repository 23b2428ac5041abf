package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.views.PullToRefreshView;

/**
 * Base of the list screens that page themselves: pulling down loads page 0, pulling up the page
 * after mPageIndex, through loadData(pageIndex, pageSize); hideRefresh ends either.
 */
public class BaseCommonListFragment extends BaseFragment {
    public int mPageIndex;
    public int mPageSize = 20;
    protected PullToRefreshView mPullToRefreshView;

    protected void setPullToRefreshView(PullToRefreshView view) {
        mPullToRefreshView = view;
        if (view == null) {
            return;
        }
        view.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView refreshView) {
                loadData(0, mPageSize);
            }
        });
        view.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView refreshView) {
                loadData(mPageIndex + 1, mPageSize);
            }
        });
    }

    /** Loads the page of that index; the answer's listener calls hideRefresh. */
    protected void loadData(int pageIndex, int pageSize) {
    }

    public void hideRefresh() {
        if (mPullToRefreshView != null) {
            mPullToRefreshView.hideRefresh();
        }
    }
}
