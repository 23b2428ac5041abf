package com.torvibex.app.wawaschool.pojo;

/**
 * The signed-in user as the server describes them (parsed from its JSON with fastjson).
 */
public class UserInfo {
    private String MemberId;
    private String RealName;
    private String Roles;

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

    /** The user's role numbers, as the server lists them. */
    public String getRoles() {
        return Roles;
    }

    public void setRoles(String roles) {
        Roles = roles;
    }
}
