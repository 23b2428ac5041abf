/*
 * Response listener for the recent-course request. After the base DefaultListener has handled the
 * raw response, it replaces the data in the fragment's current adapter view helper with the
 * returned space detail list.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.pojo.CatalogCourseInfo;
import com.torvibex.app.wawaschool.pojo.RecentCourseListResult;

import java.util.List;

class RecentCourseListListener extends BaseFragment.DefaultListener<RecentCourseListResult> {
    final RecentCourseListFragment fragment;

    RecentCourseListListener(RecentCourseListFragment listFragment, BaseFragment baseFragment,
            Class<RecentCourseListResult> clazz) {
        super(baseFragment, clazz);
        this.fragment = listFragment;
    }

    @Override
    public void onSuccess(String response) {
        // The base handling of the raw response runs before the parsed result is read below.
        super.onSuccess(response);

        RecentCourseListResult result = getResult();
        // A missing or unsuccessful result leaves the list as it was.
        if (result == null || !result.isSuccess()) {
            return;
        }

        List<CatalogCourseInfo> courseInfoList = result.getModel().getSpaceDetialList();
        // The whole list is replaced, not appended, so each successful response shows only its own
        // courses.
        fragment.getCurrAdapterViewHelper().setData(courseInfoList);
    }
}
