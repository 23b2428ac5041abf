/*
 * Handles one page of the sent-notice list. A reply for the page being fetched advances the page
 * index when it is non-empty, and is appended to the adapter helper's data or becomes that data.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.pojo.Notice;
import com.torvibex.app.wawaschool.pojo.NoticeSentListResult;

import java.util.List;

class SentNoticeListListener extends BaseFragment.DefaultListener<NoticeSentListResult> {
    final NoticeSentListFragment fragment;

    SentNoticeListListener(NoticeSentListFragment listFragment, BaseFragment fragment2, Class clazz) {
        super(fragment2, clazz);
        this.fragment = listFragment;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);

        NoticeSentListResult result = getResult();
        // A pager that does not match the page being fetched means the reply is stale, so it is
        // ignored.
        if (result != null && result.isSuccess()
                && fragment.getPageHelper().isFetchingPageIndex(result.getModel().getPager())) {
            List<Notice> list = result.getModel().getSendList();
            if (list != null && list.size() > 0) {
                fragment.getPageHelper().setCurrPageIndex(
                        fragment.getPageHelper().getFetchingPageIndex());
            }
            if (fragment.getCurrAdapterViewHelper().hasData()) {
                // With 15 rows held and a new page, selection goes to row 14, the last old row, so
                // the view stays at the old end of the list.
                int index = fragment.getCurrAdapterViewHelper().getData().size();
                if (index > 0) {
                    index--;
                }
                if (list != null) {
                    fragment.getCurrAdapterViewHelper().getData().addAll(list);
                }
                fragment.getCurrAdapterView().setSelection(index);
            } else {
                fragment.getCurrAdapterViewHelper().setData(list);
            }
        }
    }
}
