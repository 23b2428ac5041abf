/*
 * Has the same shape as the received list, but getModel yields a SentModel, whose notices sit
 * under SendList instead of ReceiveList.
 */
package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.net.library.ModelResult;

import java.util.List;

/**
 * The answer to a list of sent notices: {HasError, ErrorMessage, Model: {Pager, SendList}}.
 */
public class NoticeSentListResult extends ModelResult<NoticeSentListResult.SentModel> {

    public static class SentModel {
        private PagerArgs Pager;
        private List<Notice> SendList;

        public PagerArgs getPager() {
            return Pager;
        }

        public void setPager(PagerArgs pager) {
            Pager = pager;
        }

        public List<Notice> getSendList() {
            // Returns the stored list itself, not a copy, and null if it was never set.
            return SendList;
        }

        public void setSendList(List<Notice> list) {
            SendList = list;
        }
    }
}
