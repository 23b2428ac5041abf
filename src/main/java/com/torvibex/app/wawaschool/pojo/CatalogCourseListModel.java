package com.torvibex.app.wawaschool.pojo;

import java.util.List;

/**
 * The Model of a course list of the school spaces: the page it is (Pager) and its courses
 * (SpaceDetialList, as the servers spell it).
 */
public class CatalogCourseListModel {
    private PagerArgs Pager;
    private List<CatalogCourseInfo> SpaceDetialList;

    public PagerArgs getPager() {
        return Pager;
    }

    public void setPager(PagerArgs pager) {
        Pager = pager;
    }

    public List<CatalogCourseInfo> getSpaceDetialList() {
        return SpaceDetialList;
    }

    public void setSpaceDetialList(List<CatalogCourseInfo> spaceDetialList) {
        SpaceDetialList = spaceDetialList;
    }
}
