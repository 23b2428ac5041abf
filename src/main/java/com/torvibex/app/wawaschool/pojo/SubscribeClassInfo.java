package com.torvibex.app.wawaschool.pojo;

/**
 * A group of a school's subscription list: a class (Type 0, or 2 shown as a class) or the school
 * itself (Type 1), with its contacts group (ClassMailListId) and whether the member belongs to it.
 */
public class SubscribeClassInfo {
    private String ClassId;
    private String ClassName;
    private String ClassMailListId;
    private String HeadPicUrl;
    private String GroupId;
    private int Type;
    private boolean IsJoin;

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getClassMailListId() {
        return ClassMailListId;
    }

    public void setClassMailListId(String classMailListId) {
        ClassMailListId = classMailListId;
    }

    public String getHeadPicUrl() {
        return HeadPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        HeadPicUrl = headPicUrl;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public boolean getIsjoin() {
        return IsJoin;
    }

    public void setIsJoin(boolean isJoin) {
        IsJoin = isJoin;
    }

    public boolean isClass() {
        return Type == 0 || Type == 2;
    }

    public boolean isSchool() {
        return Type == 1;
    }
}
