package com.torvibex.app.wawaschool.pojo;

import java.util.List;

/**
 * The Model of a day review list answer: one page of reviews and its Pager.
 */
public class CommentsList {
    public PagerArgs Pager;
    public List<ReceiveClass> ReceiveList;
}
