package com.torvibex.app.wawaschool.pojo;

/**
 * A member as a QR code lookup (Scanning, memberInfo) describes them: id, nickname and picture.
 */
public class QrcodeMemberInfo {
    private String Id;
    private String NickName;
    private String HeadPicUrl;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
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
