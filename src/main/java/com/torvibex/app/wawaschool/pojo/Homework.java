package com.torvibex.app.wawaschool.pojo;

/**
 * A homework arranged for a lesson (fastjson): its title.
 */
public class Homework {
    private String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
