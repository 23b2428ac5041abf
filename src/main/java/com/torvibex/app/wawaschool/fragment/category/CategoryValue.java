package com.torvibex.app.wawaschool.fragment.category;

/**
 * One value of a Category: its id and its text.
 */
public class CategoryValue {
    private int id;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
