package com.torvibex.app.wawaschool.pojo;

/**
 * The signed-in user as the server describes them (parsed from its JSON with fastjson).
 */
public class UserInfo {
    private String MemberId;
    private String RealName;
    private String HeaderPic;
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

    /** The avatar's path on the file server. */
    public String getHeaderPic() {
        return HeaderPic;
    }

    public void setHeaderPic(String headerPic) {
        HeaderPic = headerPic;
    }

    /** The user's roles, as the role numbers joined (0 is a teacher). */
    public String getRoles() {
        return Roles;
    }

    public void setRoles(String roles) {
        Roles = roles;
    }
}
