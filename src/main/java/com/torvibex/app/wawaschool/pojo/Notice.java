package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * A notice as the notice server lists it (fastjson): its id, title, thumbnail, the courseware it
 * holds (Resourceurl), when and by whom it was sent (SendName, SendLogo), whether the asking member
 * has read it (HasRead 1) and how many of its recipients (ReadCount) have read it (ReadedNum).
 */
public class Notice implements Serializable {
    private String Id;
    private String Title;
    private String Thumbnail;
    private String Resourceurl;
    private String CreateOn;
    private String SendName;
    private String SendLogo;
    private int HasRead;
    private int ReadedNum;
    private int ReadCount;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public String getResourceurl() {
        return Resourceurl;
    }

    public void setResourceurl(String resourceurl) {
        Resourceurl = resourceurl;
    }

    public String getCreateOn() {
        return CreateOn;
    }

    public void setCreateOn(String createOn) {
        CreateOn = createOn;
    }

    public String getSendName() {
        return SendName;
    }

    public void setSendName(String sendName) {
        SendName = sendName;
    }

    public String getSendLogo() {
        return SendLogo;
    }

    public void setSendLogo(String sendLogo) {
        SendLogo = sendLogo;
    }

    public int getHasRead() {
        return HasRead;
    }

    public void setHasRead(int hasRead) {
        HasRead = hasRead;
    }

    public int getReadedNum() {
        return ReadedNum;
    }

    public void setReadedNum(int readedNum) {
        ReadedNum = readedNum;
    }

    public int getReadCount() {
        return ReadCount;
    }

    public void setReadCount(int readCount) {
        ReadCount = readCount;
    }
}
