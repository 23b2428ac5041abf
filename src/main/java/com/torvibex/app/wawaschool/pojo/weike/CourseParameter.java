package com.torvibex.app.wawaschool.pojo.weike;

/**
 * The paging of a course list request, sent as the JSON of the "j" query parameter with the page
 * index and size as strings; a member's list names the member, the public list its search and
 * order type, grade, subject and whether WawaTV courses are left out.
 */
public class CourseParameter {
    private String pageIndex;
    private String pageSize;
    private String memberId;
    private String searchType;
    private String orderType;
    private String grade;
    private String subj;
    private Boolean noWawaTV;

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

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSubj() {
        return subj;
    }

    public void setSubj(String subj) {
        this.subj = subj;
    }

    public Boolean getNoWawaTV() {
        return noWawaTV;
    }

    public void setNoWawaTV(Boolean noWawaTV) {
        this.noWawaTV = noWawaTV;
    }
}
