package com.torvibex.app.wawaschool.pojo;

import java.util.List;

/**
 * A chapter (or, among a chapter's Children, a section) of a book outline.
 */
public class Catalog {
    private String Id;
    private String Name;
    private List<Catalog> Children;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public List<Catalog> getChildren() {
        return Children;
    }

    public void setChildren(List<Catalog> children) {
        Children = children;
    }
}
