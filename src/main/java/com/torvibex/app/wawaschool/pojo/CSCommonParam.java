package com.torvibex.app.wawaschool.pojo;

/**
 * The body of a cloud space list request: whose list (the user's key), which list (Type), the
 * page, and the search word while searching.
 */
public class CSCommonParam {
    public String MemberId;
    public int Type;
    public PagerArgs Pager;
    public String Keyword;

    public CSCommonParam(String authKey, int type, int pageIndex, int pageSize) {
        MemberId = authKey;
        Type = type;
        Pager = new PagerArgs(pageIndex, pageSize);
    }
}
