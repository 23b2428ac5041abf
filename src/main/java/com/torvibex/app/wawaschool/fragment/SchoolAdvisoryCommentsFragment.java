package com.torvibex.app.wawaschool.fragment;

import android.view.View;
import android.widget.ListView;

import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.lqwawa.apps.weike.R;

/**
 * All messages of a school advisory (argument "id"), page by page: pulling down reloads, pulling
 * up loads the next page. Asking and replying work as on SchoolAdvisoryFragment.
 */
public class SchoolAdvisoryCommentsFragment extends SchoolAdvisoryFragment {
    public static final String TAG = SchoolAdvisoryCommentsFragment.class.getSimpleName();

    @Override
    void initViews(ListView listView) {
        msgView.setOnEditorActionListener(new SchoolAdvisoryCommentsEditorActionListener(this));
        findViewById(R.id.action_btn).setOnClickListener(new SchoolAdvisoryCommentsClickListener(this));
        findViewById(R.id.advisory_all_messages).setVisibility(View.GONE);
        setCurrAdapterViewHelper(listView, new SchoolAdvisoryCommentsAdapterHelper(this, getActivity(), listView,
                R.layout.school_advisory_item));
        setPullToRefreshView((PullToRefreshView) findViewById(R.id.contacts_pull_to_refresh));
    }

    @Override
    NetBackListener createCommitListener() {
        return new SchoolAdvisoryCommentsNetListener(this);
    }
}
