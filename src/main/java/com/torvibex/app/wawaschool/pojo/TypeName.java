package com.torvibex.app.wawaschool.pojo;

/**
 * One value of a SyllabusType (a grade, a subject...): its id and name.
 */
public class TypeName {
    private int Id;
    private String Name;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
