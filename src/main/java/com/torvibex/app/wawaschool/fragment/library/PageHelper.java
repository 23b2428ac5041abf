package com.torvibex.app.wawaschool.fragment.library;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.pojo.PagerArgs;

/**
 * Paging of a list screen: the page shown last (current), the page being asked for (fetching)
 * and the number of rows the server has in all, which says whether another page remains.
 */
public class PageHelper {
    public static final int DEFAULT_PAGE_SIZE = 20;

    private int pageSize = DEFAULT_PAGE_SIZE;
    private int currPageIndex;
    private int fetchingPageIndex;
    private int totalCount = -1;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurrPageIndex() {
        return currPageIndex;
    }

    public void setCurrPageIndex(int pageIndex) {
        currPageIndex = pageIndex;
    }

    public int getFetchingPageIndex() {
        return fetchingPageIndex;
    }

    /** The next load asks for the first page. */
    public void fetchFirstPage() {
        fetchingPageIndex = 0;
    }

    /** The next load asks for the page after the current one; false when none remains. */
    public boolean fetchNextPage() {
        if (totalCount >= 0 && (currPageIndex + 1) * pageSize >= totalCount) {
            return false;
        }
        fetchingPageIndex = currPageIndex + 1;
        return true;
    }

    public PagerArgs getFetchingPagerArgs() {
        return new PagerArgs(fetchingPageIndex, pageSize);
    }

    /**
     * Whether an answer's pager is of the page being fetched; its RowsCount is kept as the total.
     */
    public boolean isFetchingPageIndex(PagerArgs pager) {
        if (pager == null) {
            return false;
        }
        totalCount = pager.getRowsCount();
        return pager.getPageIndex() == fetchingPageIndex;
    }

    /** Keeps the total row count of an answer {total: n}. */
    public void updateTotalCountByJsonString(String json) {
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject != null && jsonObject.containsKey("total")) {
                totalCount = jsonObject.getIntValue("total");
            }
        } catch (JSONException e) {
            totalCount = -1;
        }
    }
}
