package com.torvibex.app.wawaschool.pojo;

import android.content.Context;

import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.share.ShareParams;

import java.io.Serializable;

/**
 * A day review (comment) as the review server lists it (fastjson): its id (LQ_commentsId), title,
 * date, the class and member it is about, the sender's name and picture, its read state ("0"
 * unread, "1" read) and the course or resource it holds, whose share, collect and play data it
 * gives as a Course does.
 */
public class ReceiveClass implements Serializable {
    public String LQ_commentsId;
    public String Title;
    public String RealName;
    public String Date;
    public String HeadPic;
    public String IsRead;
    public int ResourceType;
    public String Resourceurl;
    public String Thumbnail;
    public String MicroID;
    public String ClassId;
    public String MemberID;

    private Course toCourse() {
        Course course = new Course();
        course.CourseId = LQ_commentsId;
        course.Title = Title;
        course.AuthorName = RealName;
        course.AuthorPic = HeadPic;
        course.DateTime = Date;
        course.ResourceType = ResourceType;
        course.Resourceurl = Resourceurl;
        course.Thumbnail = Thumbnail;
        course.MicroID = MicroID;
        return course;
    }

    public ShareParams getShareParams(Context context) {
        return toCourse().getShareParams(context);
    }

    public CollectParams getCollectParams() {
        return toCourse().getCollectParams();
    }

    public CourseInfo getCourseInfo() {
        return toCourse().getCourseInfo();
    }
}
