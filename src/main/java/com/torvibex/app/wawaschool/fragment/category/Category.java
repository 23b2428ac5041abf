package com.torvibex.app.wawaschool.fragment.category;

import java.util.List;

/**
 * One filter of a list (a stage, a grade...): its type, its name and the values to choose from.
 */
public class Category {
    private int type;
    private String name;
    private List<CategoryValue> allValues;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CategoryValue> getAllValues() {
        return allValues;
    }

    public void setAllValues(List<CategoryValue> allValues) {
        this.allValues = allValues;
    }
}
