/*
 * Carries the paging of a list request and reads it back from the answer. The two-argument
 * constructor derives the first row from index and size, while the setters and the JSONField names
 * let a parser fill all four values under the servers' capitalised keys.
 */
package com.torvibex.app.wawaschool.pojo;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The paging part of a list request and of its answer, as the servers write it:
 * {PageIndex, PageSize, RowsCount, FirstRowIndex}. Page indexes start at 0.
 */
public class PagerArgs {
    private int PageIndex;
    private int PageSize;
    private int RowsCount;
    private int FirstRowIndex;

    /**
     * Leaves every field 0, so a parser can create the object and then fill it through the
     * setters.
     */
    public PagerArgs() {
    }

    /**
     * Sets only index, size and first row; RowsCount stays 0 until an answer's value is set.
     */
    public PagerArgs(int pageIndex, int pageSize) {
        PageIndex = pageIndex;
        PageSize = pageSize;
        // Worked example: page 2 of size 20 gives 2 * 20 = 40, the first row of that page. The int
        // product wraps past Integer.MAX_VALUE.
        FirstRowIndex = pageIndex * pageSize;
    }

    @JSONField(name = "PageIndex")
    public int getPageIndex() {
        return PageIndex;
    }

    @JSONField(name = "PageIndex")
    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    @JSONField(name = "PageSize")
    public int getPageSize() {
        return PageSize;
    }

    @JSONField(name = "PageSize")
    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    @JSONField(name = "RowsCount")
    public int getRowsCount() {
        return RowsCount;
    }

    @JSONField(name = "RowsCount")
    public void setRowsCount(int rowsCount) {
        RowsCount = rowsCount;
    }

    @JSONField(name = "FirstRowIndex")
    public int getFirstRowIndex() {
        return FirstRowIndex;
    }

    @JSONField(name = "FirstRowIndex")
    public void setFirstRowIndex(int firstRowIndex) {
        FirstRowIndex = firstRowIndex;
    }
}
