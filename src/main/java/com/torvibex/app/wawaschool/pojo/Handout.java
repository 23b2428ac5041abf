package com.torvibex.app.wawaschool.pojo;

/**
 * A handout (courseware) committed for a lesson (fastjson): its title.
 */
public class Handout {
    private String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
