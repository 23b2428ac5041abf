package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * A class as the QR code screen shows it: id, name, school name and picture.
 */
public class QrcodeClassInfo implements Serializable {
    private String ClassId;
    private String Cname;
    private String Sname;
    private String HeadPicUrl;

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getCname() {
        return Cname;
    }

    public void setCname(String cname) {
        Cname = cname;
    }

    public String getSname() {
        return Sname;
    }

    public void setSname(String sname) {
        Sname = sname;
    }

    public String getHeadPicUrl() {
        return HeadPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        HeadPicUrl = headPicUrl;
    }
}
