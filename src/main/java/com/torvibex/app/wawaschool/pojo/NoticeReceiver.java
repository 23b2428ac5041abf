package com.torvibex.app.wawaschool.pojo;

/**
 * A recipient of a notice (fastjson): the member, their name and picture, and whether they have
 * read it (IsRead 1).
 */
public class NoticeReceiver {
    private String MemberId;
    private String MemberName;
    private String HeadUrl;
    private int IsRead;

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getHeadUrl() {
        return HeadUrl;
    }

    public void setHeadUrl(String headUrl) {
        HeadUrl = headUrl;
    }

    public int getIsRead() {
        return IsRead;
    }

    public void setIsRead(int isRead) {
        IsRead = isRead;
    }
}
