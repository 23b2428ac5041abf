/*
 * Stores one parent-child binding: its record id, the child's member id, the real names of both
 * sides, and the int codes State and RelationType whose meanings the class comment lists. The
 * class only keeps these values and checks none of them, so any int given to either setter is
 * returned as it was.
 */
package com.torvibex.app.wawaschool.pojo;

/**
 * A parent-child binding: State 0 the child applied, 1 bound, 2 refused, 3 the child asked to
 * unbind; RelationType 1 mum, 2 dad.
 */
public class RelationInfo {
    private String Id;
    /**
     * Read together with ChildId and the two names to tell which binding a record shows and where
     * it stands.
     */
    private int State;
    private String ChildId;
    private int RelationType;
    private String ParentRealName;
    private String ChildRealName;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getChildId() {
        return ChildId;
    }

    public void setChildId(String childId) {
        ChildId = childId;
    }

    public int getRelationType() {
        return RelationType;
    }

    public void setRelationType(int relationType) {
        RelationType = relationType;
    }

    public String getParentRealName() {
        return ParentRealName;
    }

    public void setParentRealName(String parentRealName) {
        ParentRealName = parentRealName;
    }

    public String getChildRealName() {
        return ChildRealName;
    }

    public void setChildRealName(String childRealName) {
        ChildRealName = childRealName;
    }
}
