/*
 * Handles one page of the received-notice list and merges it into the fragment's adapter helper.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.pojo.Notice;
import com.torvibex.app.wawaschool.pojo.NoticeReceivedListResult;

import java.util.List;

class ReceivedNoticeListListener extends BaseFragment.DefaultListener<NoticeReceivedListResult> {
    final NoticeReceivedListFragment fragment;

    ReceivedNoticeListListener(NoticeReceivedListFragment listFragment, BaseFragment fragment2,
                               Class clazz) {
        super(fragment2, clazz);
        this.fragment = listFragment;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);

        NoticeReceivedListResult result = getResult();
        // A response is used only if its pager matches the page index currently being fetched, so
        // a late reply for another page is dropped.
        if (result != null && result.isSuccess()
                && fragment.getPageHelper().isFetchingPageIndex(result.getModel().getPager())) {
            List<Notice> list = result.getModel().getReceiveList();
            // The current page index moves to the fetched page only when that page had notices, so
            // an empty page leaves it unchanged.
            if (list != null && list.size() > 0) {
                fragment.getPageHelper().setCurrPageIndex(
                        fragment.getPageHelper().getFetchingPageIndex());
            }
            if (fragment.getCurrAdapterViewHelper().hasData()) {
                // Selection goes to the last row held before appending. For example, 20 rows plus
                // 10 new selects row 19, keeping the view near where it was.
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
