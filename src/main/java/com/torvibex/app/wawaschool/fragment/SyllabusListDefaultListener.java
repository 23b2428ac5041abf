/*
 * Handles paged outline responses for SyllabusListFragment. After base parsing, it keeps only the
 * response for the page being fetched, advances the current page when the page has items, and
 * appends to or replaces the adapter data. After each successful response, it starts the category
 * request if categories are still missing.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.pojo.Outline;
import com.torvibex.app.wawaschool.pojo.OutlineListResult;

import java.util.List;

class SyllabusListDefaultListener extends BaseFragment.DefaultListener<OutlineListResult> {
    final SyllabusListFragment fragment;

    SyllabusListDefaultListener(SyllabusListFragment listFragment, BaseFragment baseFragment,
            Class<OutlineListResult> clazz) {
        super(baseFragment, clazz);
        this.fragment = listFragment;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);

        OutlineListResult result = getResult();
        if (result == null || !result.isSuccess()) {
            return;
        }

        // Responses for any page other than the one being fetched are dropped, which keeps late
        // replies from mixing into the list.
        if (fragment.getPageHelper().isFetchingPageIndex(result.getModel().getPager())) {
            List<Outline> outlineList = result.getModel().getOutlineList();
            // An empty page leaves the current page index unchanged, so the same index is fetched
            // again next time.
            if (outlineList != null && outlineList.size() > 0) {
                fragment.getPageHelper().setCurrPageIndex(
                        fragment.getPageHelper().getFetchingPageIndex());
            }

            if (fragment.getCurrAdapterViewHelper().hasData()) {
                int pos = fragment.getCurrAdapterViewHelper().getData().size();
                // The selection goes to the last old row: with 10 rows shown, pos is 9, and the
                // new rows are appended after it. With no rows, pos stays 0.
                pos = pos > 0 ? (pos - 1) : pos;
                if (outlineList != null) {
                    fragment.getCurrAdapterViewHelper().getData().addAll(outlineList);
                }
                fragment.getCurrAdapterView().setSelection(pos);
            } else {
                // With no data yet, the fetched list replaces the adapter data, even when it is
                // null.
                fragment.getCurrAdapterViewHelper().setData(outlineList);
            }
        }

        // Categories are requested only while allCategories is null, which happens until
        // SyllabusCategoryNetListener stores a non-empty result.
        if (fragment.allCategories == null) {
            fragment.loadCategories();
        }
    }
}
