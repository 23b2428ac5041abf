package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * A friend in the user's personal contacts, as the server lists them: the friend's member id,
 * the name the user gave the friend (NoteName), the friend's own nickname and avatar path.
 */
public class PersonalContacts implements Serializable {
    private String MemberId;
    private String NoteName;
    private String NickName;
    private String HeadPicUrl;

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getNoteName() {
        return NoteName;
    }

    public void setNoteName(String noteName) {
        NoteName = noteName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getHeadPicUrl() {
        return HeadPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        HeadPicUrl = headPicUrl;
    }
}
