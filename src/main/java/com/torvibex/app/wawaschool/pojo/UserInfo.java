package com.torvibex.app.wawaschool.pojo;

/**
 * The signed-in user as the server describes them (parsed from its JSON with fastjson).
 */
public class UserInfo {
    private String MemberId;
    private String RealName;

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
}
