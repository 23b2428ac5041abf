package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.net.library.ModelResult;

import java.util.List;

/**
 * The answer of a school's subscription list (SubscribeListNew): {HasError, ErrorMessage,
 * Model{School, GradeList}}, the school's own group and its grades with their classes.
 */
public class SubscribeGradeListResult extends ModelResult<SubscribeGradeListResult.SubscribeGradeListModel> {

    public static class SubscribeGradeListModel {
        private SubscribeClassInfo School;
        private List<SubscribeGradeInfo> GradeList;

        public SubscribeClassInfo getSchool() {
            return School;
        }

        public void setSchool(SubscribeClassInfo school) {
            School = school;
        }

        public List<SubscribeGradeInfo> getGradeList() {
            return GradeList;
        }

        public void setGradeList(List<SubscribeGradeInfo> gradeList) {
            GradeList = gradeList;
        }
    }
}
