package com.torvibex.app.wawaschool.pojo.weike;

/**
 * The paging of a course list request, sent as the JSON of the "j" query parameter with the page
 * index and size as strings.
 */
public class CourseParameter {
    private String pageIndex;
    private String pageSize;

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
