/*
 * Stores the signed-in user's account fields as parsed from the server, together with the list of
 * their schools. getSchoolIds and getSchoolNames both flatten that list through the same
 * joinSchools walk. Because of this, the two strings list the schools in SchoolList order and both
 * come out null when there are none.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user as the server describes them (parsed from its JSON with fastjson).
 * Roles holds the user's role codes (0 teacher, 1 student, 2 parent); State is the account's
 * state; HeaderPic is the avatar's path on the file server.
 */
public class UserInfo implements Serializable {
    private String MemberId;
    private String RealName;
    private String NickName;
    private String Password;
    private String Mobile;
    private String Email;
    private String Sex;
    private String Birthday;
    private String HeaderPic;
    private String Roles;
    private int State;
    private String QRCode;
    /**
     * joinSchools reads this list on every call and caches nothing, so replacing it through
     * setSchoolList changes the joined strings immediately.
     */
    private List<SchoolInfo> SchoolList;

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

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getHeaderPic() {
        return HeaderPic;
    }

    public void setHeaderPic(String headerPic) {
        HeaderPic = headerPic;
    }

    public String getRoles() {
        return Roles;
    }

    public void setRoles(String roles) {
        Roles = roles;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getQRCode() {
        return QRCode;
    }

    public void setQRCode(String qrCode) {
        QRCode = qrCode;
    }

    public List<SchoolInfo> getSchoolList() {
        return SchoolList;
    }

    public void setSchoolList(List<SchoolInfo> schoolList) {
        SchoolList = schoolList;
    }

    /** The ids of the user's schools, joined by ";"; null without schools. */
    public String getSchoolIds() {
        return joinSchools(true);
    }

    /** The names of the user's schools, joined by ";" in the order of getSchoolIds. */
    public String getSchoolNames() {
        return joinSchools(false);
    }

    /**
     * Builds the joined text from the ids when ids is true and from the names otherwise. Worked
     * example: schools ("s1", "North") and ("s2", "South") give "s1;s2" or "North;South".
     */
    private String joinSchools(boolean ids) {
        // A null list and an empty list both give null, never an empty string.
        if (SchoolList == null || SchoolList.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (SchoolInfo school : SchoolList) {
            // Adds a separator before every entry except the first, so no ';' leads or trails.
            if (builder.length() > 0) {
                builder.append(';');
            }
            // A null id or name is appended as the text "null" by StringBuilder.
            builder.append(ids ? school.getSchoolId() : school.getSchoolName());
        }
        return builder.toString();
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }
}
