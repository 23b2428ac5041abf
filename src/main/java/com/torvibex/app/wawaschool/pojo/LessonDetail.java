/*
 * A plain holder of one lesson's schedule data, with a getter and setter per field and no logic,
 * so whatever fills it decides each value.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

/**
 * One lesson of a school's week schedule (fastjson, the Model of WeekShedule/Load): the course,
 * room, classes, the number and list of students, its date, its teachers, and the homework and
 * handouts arranged for it.
 */
public class LessonDetail {
    private String CourseName;
    private String RoomName;
    private String ClassNames;
    /**
     * StuCount is stored on its own and is not derived from StuList, so the two can differ.
     */
    private int StuCount;
    /**
     * Date is kept as text; nothing here parses or checks its format.
     */
    private String Date;
    /**
     * The list fields stay null until set, so callers must check them before iterating.
     */
    private List<UserInfo> StuList;
    private List<UserInfo> TeacherList;
    private List<Homework> HomeworkList;
    private List<Handout> HandoutList;

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getRoomName() {
        return RoomName;
    }

    public void setRoomName(String roomName) {
        RoomName = roomName;
    }

    public String getClassNames() {
        return ClassNames;
    }

    public void setClassNames(String classNames) {
        ClassNames = classNames;
    }

    public int getStuCount() {
        return StuCount;
    }

    public void setStuCount(int stuCount) {
        StuCount = stuCount;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this lesson.
     */
    public List<UserInfo> getStuList() {
        return StuList;
    }

    public void setStuList(List<UserInfo> stuList) {
        StuList = stuList;
    }

    public List<UserInfo> getTeacherList() {
        return TeacherList;
    }

    public void setTeacherList(List<UserInfo> teacherList) {
        TeacherList = teacherList;
    }

    public List<Homework> getHomeworkList() {
        return HomeworkList;
    }

    public void setHomeworkList(List<Homework> homeworkList) {
        HomeworkList = homeworkList;
    }

    public List<Handout> getHandoutList() {
        return HandoutList;
    }

    public void setHandoutList(List<Handout> handoutList) {
        HandoutList = handoutList;
    }
}
