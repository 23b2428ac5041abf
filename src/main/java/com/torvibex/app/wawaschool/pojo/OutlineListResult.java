/*
 * Holds the decoded reply of a school's outline list. The inherited ModelResult carries the error
 * flag and message, and its Model is an OutlineListModel that pairs the pager of the returned page
 * with the outlines on it.
 */
package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.net.library.ModelResult;

import java.util.List;

/**
 * The answer of a school's outline list: {HasError, ErrorMessage, Model{Pager, OutlineList}}.
 */
public class OutlineListResult extends ModelResult<OutlineListResult.OutlineListModel> {

    public static class OutlineListModel {
        /**
         * The reply's paging, with the RowsCount and FirstRowIndex the server sends back.
         */
        private PagerArgs Pager;
        private List<Outline> OutlineList;

        public PagerArgs getPager() {
            return Pager;
        }

        public void setPager(PagerArgs pager) {
            Pager = pager;
        }

        /**
         * Stays null until setOutlineList is called.
         */
        public List<Outline> getOutlineList() {
            return OutlineList;
        }

        public void setOutlineList(List<Outline> outlineList) {
            OutlineList = outlineList;
        }
    }
}
