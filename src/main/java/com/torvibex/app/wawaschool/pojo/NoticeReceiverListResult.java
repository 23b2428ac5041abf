package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.net.library.ModelResult;

import java.util.List;

/**
 * The answer to the recipients of a notice: {HasError, ErrorMessage, Model: {ReadNum, FalseNum,
 * PersonalList}}: how many have read it, how many not, and who.
 */
public class NoticeReceiverListResult extends ModelResult<NoticeReceiverListResult.ReceiverModel> {

    public static class ReceiverModel {
        private int ReadNum;
        private int FalseNum;
        private List<NoticeReceiver> PersonalList;

        public int getReadNum() {
            return ReadNum;
        }

        public void setReadNum(int readNum) {
            ReadNum = readNum;
        }

        public int getFalseNum() {
            return FalseNum;
        }

        public void setFalseNum(int falseNum) {
            FalseNum = falseNum;
        }

        public List<NoticeReceiver> getPersonalList() {
            return PersonalList;
        }

        public void setPersonalList(List<NoticeReceiver> personalList) {
            PersonalList = personalList;
        }
    }
}
