package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.widget.ListView;

import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.lqwawa.apps.weike.R;

/**
 * A page of day reviews (list type 2) of the load type in its arguments ("LoadType"), loaded page
 * by page through CommentsListHelper as the list scrolls; pulling the list down loads it again.
 */
public class ListFragment extends BaseListFragment {
	int mListType;
	PullToRefreshView pullToRefreshView;

	public ListFragment() {
	}

	public ListFragment(int listType) {
		mListType = listType;
	}

	@Override
	protected void initViews() {
		mList = (ListView) mView.findViewById(R.id.list_view);
		pullToRefreshView = (PullToRefreshView) mView.findViewById(R.id.pull_to_refresh);
		pullToRefreshView.setOnHeaderRefreshListener(new ListHeaderRefreshListener(this));
		pullToRefreshView.setOnFooterRefreshListener(new FooterRefreshListener(this));
		mListHelper = new CommentsListHelper(getActivity(), mList);
		mListHelper.setFragment(this);
		setupList();
	}
}
