/*
 * Copies paging values from a response into the list fragment's counters and forwards the finish
 * signal to loadFinish.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.pojo.PagerArgs;

class PagerUpdateListener implements BaseListFragment.UpdatePagerListener {
    final BaseListFragment fragment;

    PagerUpdateListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.loadFinish();
    }

    @Override
    public void updatePageArgs(JSONObject result) {
        PagerArgs pagerArgs = fragment.getPager(result);
        // A null PagerArgs leaves every counter unchanged.
        if (pagerArgs != null) {
            fragment.mDataCount = pagerArgs.getRowsCount();
            fragment.mLoadedCount = pagerArgs.getFirstRowIndex();
            fragment.mLastLoadPage = pagerArgs.getPageIndex();
            // The page count is a ceiling division. For example, 45 rows with a page size of 20
            // give 2 + 1 = 3 pages, while 40 rows give exactly 2. A page size of 0 throws
            // ArithmeticException.
            fragment.mTotalPage = fragment.mDataCount
                    / pagerArgs.getPageSize()
                    + (fragment.mDataCount
                    % pagerArgs.getPageSize() == 0 ? 0 : 1);
        }
    }
}
