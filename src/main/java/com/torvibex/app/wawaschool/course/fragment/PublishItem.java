/*
 * Data for one publish target row, shown either from resources or from a title and thumbnail URL.
 */
package com.torvibex.app.wawaschool.course.fragment;

public class PublishItem {

    public int id;
    public int typeId;
    public String title;
    public String thumbnailUrl;
    public int iconRes;
    public int titleRes;

    public boolean checked;

}
