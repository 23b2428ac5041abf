package com.torvibex.app.wawaschool.edit_templates;

import java.io.Serializable;

/**
 * Homework made in the page editor for a lesson.
 */
public class HomeworkTemplatesHelper {

    /**
     * What a new homework is for: the school, the lesson of the week schedule, and its title.
     */
    public static class HomeworkUploadParams implements Serializable {
        public String mSchoolId;
        public String mWeekScheduleId;
        public String title;
    }
}
