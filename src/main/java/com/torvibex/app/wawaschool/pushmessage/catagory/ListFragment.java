package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.view.View;
import android.widget.ListView;

import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.lqwawa.apps.weike.R;

/**
 * A page of day reviews (list type 2) of the load type in its arguments ("LoadType"), loaded page
 * by page through CommentsListHelper as the list scrolls; pulling the list down loads it again.
 * Its create-new button shows the four ways a new one starts in the page editor (import,
 * whiteboard, camera, gallery).
 */
public class ListFragment extends BaseListFragment {
	int mListType;
	PullToRefreshView pullToRefreshView;
	View newHomeworkTypeView;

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
		mView.findViewById(R.id.new_btn).setOnClickListener(new CreateNewClickListener(this));
		newHomeworkTypeView = mView.findViewById(R.id.new_homework_type_view);
		newHomeworkTypeView.findViewById(R.id.pdf_btn).setOnClickListener(new SlideClickListener0(this));
		newHomeworkTypeView.findViewById(R.id.whiteboard_btn).setOnClickListener(new SlideClickListener1(this));
		newHomeworkTypeView.findViewById(R.id.camera_btn).setOnClickListener(new SlideClickListener2(this));
		newHomeworkTypeView.findViewById(R.id.picture_btn).setOnClickListener(new SlideClickListener3(this));
		mListHelper = new CommentsListHelper(getActivity(), mList);
		mListHelper.setFragment(this);
		setupList();
	}

	/** Shows or hides the choice of how a new one starts. */
	void createNew() {
		newHomeworkTypeView.setVisibility(newHomeworkTypeView.getVisibility() == View.VISIBLE
				? View.GONE : View.VISIBLE);
	}
}
