package com.torvibex.app.wawaschool.pojo;

/**
 * A member of a contacts group (a class's or a school's mail list): member id, name and avatar
 * path.
 */
public class ContactsMember {
    private String MemberId;
    private String RealName;
    private String HeadPicUrl;

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getHeadPicUrl() {
        return HeadPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        HeadPicUrl = headPicUrl;
    }
}
