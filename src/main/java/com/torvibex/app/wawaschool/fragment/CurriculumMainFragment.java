package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.pojo.UserInfo;

/**
 * The class timetable; its lessons open in LessonDetailFragment, which reads the user the
 * timetable is shown for (their roles say whether they teach).
 */
public class CurriculumMainFragment extends BaseFragment {

    public static UserInfo UserInfo;
}
