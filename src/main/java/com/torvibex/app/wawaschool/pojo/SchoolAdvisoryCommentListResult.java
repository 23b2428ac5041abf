/*
 * Holds the decoded reply of one advisory's message list. ModelResult supplies the error flag and
 * message, and its Model pairs the pager of the returned page with the SchoolAdvisoryComment items
 * on that page.
 */
package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.net.library.ModelResult;

import java.util.List;

/**
 * The answer of an advisory's message list: {HasError, ErrorMessage, Model{Pager, CommentList}},
 * newest first.
 */
public class SchoolAdvisoryCommentListResult extends ModelResult<SchoolAdvisoryCommentListResult.CommentListModel> {

    public static class CommentListModel {
        /**
         * The paging of the answer, in the same PagerArgs shape a request sends.
         */
        private PagerArgs Pager;
        private List<SchoolAdvisoryComment> CommentList;

        public PagerArgs getPager() {
            return Pager;
        }

        public void setPager(PagerArgs pager) {
            Pager = pager;
        }

        /**
         * Stays null until setCommentList is called.
         */
        public List<SchoolAdvisoryComment> getCommentList() {
            return CommentList;
        }

        public void setCommentList(List<SchoolAdvisoryComment> commentList) {
            CommentList = commentList;
        }
    }
}
