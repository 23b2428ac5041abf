/*
 * Pairs one grade's id and name with the classes listed under it. SubscribeGradeListResult's model
 * holds a list of these beside the school's own group.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

/**
 * A grade of a school's subscription list with its classes.
 */
public class SubscribeGradeInfo {
    private String LevelGId;
    private String LevelGName;
    /**
     * Each SubscribeClassInfo here uses its Type, through isClass or isSchool, to tell what it
     * stands for. The field stays null until setClassList is called.
     */
    private List<SubscribeClassInfo> ClassList;

    public String getLevelGId() {
        return LevelGId;
    }

    public void setLevelGId(String levelGId) {
        LevelGId = levelGId;
    }

    public String getLevelGName() {
        return LevelGName;
    }

    public void setLevelGName(String levelGName) {
        LevelGName = levelGName;
    }

    public List<SubscribeClassInfo> getClassList() {
        return ClassList;
    }

    public void setClassList(List<SubscribeClassInfo> classList) {
        ClassList = classList;
    }
}
