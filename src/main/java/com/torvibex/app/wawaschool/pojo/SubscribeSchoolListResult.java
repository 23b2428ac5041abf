/*
 * Holds the decoded reply of the member's subscriptions. ModelResult supplies the error flag and
 * message, and its Model wraps the list of SubscribeSchoolInfo entries.
 */
package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.net.library.ModelResult;

import java.util.List;

/**
 * The answer of the member's subscription list: {HasError, ErrorMessage, Model{SubscribeNoList}}.
 */
public class SubscribeSchoolListResult extends ModelResult<SubscribeSchoolListResult.SubscribeSchoolListModel> {

    public static class SubscribeSchoolListModel {
        /**
         * Stays null until setSubscribeNoList is called.
         */
        private List<SubscribeSchoolInfo> SubscribeNoList;

        public List<SubscribeSchoolInfo> getSubscribeNoList() {
            return SubscribeNoList;
        }

        public void setSubscribeNoList(List<SubscribeSchoolInfo> subscribeNoList) {
            SubscribeNoList = subscribeNoList;
        }
    }
}
