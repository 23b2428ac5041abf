/*
 * When a homework row of the lesson detail is tapped, builds upload params from the fragment's
 * school and the tapped homework's title. It then opens the slide editor in mode 6 with them.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.torvibex.app.wawaschool.edit_templates.HomeworkTemplatesHelper.HomeworkUploadParams;
import com.torvibex.app.wawaschool.slide.SlideLauncher;

/**
 * Opens a homework arranged for the lesson in the page editor's homework mode (6), under its
 * title.
 */
class ArrangementItemClickListener implements AdapterView.OnItemClickListener {
    final LessonDetailFragment fragment;

    ArrangementItemClickListener(LessonDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeworkUploadParams params = new HomeworkUploadParams();
        params.mSchoolId = fragment.mSchoolId;
        // position indexes the homework list directly, so the list must match the rows in the same
        // order; mWeekScheduleId stays null.
        params.title = fragment.mDetailData.getHomeworkList().get(position).getTitle();
        SlideLauncher.launch(fragment.getActivity(), 6, params);
    }
}
