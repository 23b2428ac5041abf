package com.torvibex.app.wawaschool.pushmessage.catagory;

import com.torvibex.app.wawaschool.common.PushMessageHelper;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.net.library.ModelResult;
import com.torvibex.app.wawaschool.pojo.Notice;

class NoticeReadCallback extends BaseFragment.DefaultListener<ModelResult> {
    final NoticeListFragment fragment;

    NoticeReadCallback(NoticeListFragment listFragment, BaseFragment fragment2, Class clazz) {
        super(fragment2, clazz);
        this.fragment = listFragment;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);

        ModelResult result = getResult();
        if (result != null && result.isSuccess()) {
            // The request must carry the notice as its target, since the target is cast to Notice.
            Notice notice = (Notice) getTarget();
            notice.setHasRead(1);
            // Adds one reader but never goes past the total: 3 of 5 becomes 4, and 5 of 5 stays 5.
            notice.setReadedNum(notice.getReadedNum() + 1 > notice.getReadCount() ? notice
                    .getReadCount() : notice.getReadedNum() + 1);
            fragment.getCurrAdapterViewHelper().update();
            // The server holds the read now: the message centre's count of notices goes down, and
            // the sync that this starts answers the server's count.
            PushMessageHelper.markPushedMessageRead(fragment.getActivity(), 1);
        }
    }
}
