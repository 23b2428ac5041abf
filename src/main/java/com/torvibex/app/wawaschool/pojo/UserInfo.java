package com.torvibex.app.wawaschool.pojo;

/**
 * The signed-in user as the server describes them (parsed from its JSON with fastjson).
 */
public class UserInfo {
    private String MemberId;
    private String RealName;
    private String NickName;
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

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getRoles() {
        return Roles;
    }

    public void setRoles(String roles) {
        Roles = roles;
    }
}
