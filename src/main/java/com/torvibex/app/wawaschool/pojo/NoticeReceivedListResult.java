/*
 * Binds the generic ModelResult to ReceivedModel, so getModel on this answer returns the page data
 * directly, without a cast.
 */
package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.net.library.ModelResult;

import java.util.List;

/**
 * The answer to a list of received notices: {HasError, ErrorMessage, Model: {Pager, ReceiveList}}.
 */
public class NoticeReceivedListResult extends ModelResult<NoticeReceivedListResult.ReceivedModel> {

    public static class ReceivedModel {
        private PagerArgs Pager;
        /**
         * ReceiveList stays null until set, so an answer without it gives null rather than an
         * empty list.
         */
        private List<Notice> ReceiveList;

        public PagerArgs getPager() {
            return Pager;
        }

        public void setPager(PagerArgs pager) {
            Pager = pager;
        }

        public List<Notice> getReceiveList() {
            return ReceiveList;
        }

        public void setReceiveList(List<Notice> list) {
            ReceiveList = list;
        }
    }
}
