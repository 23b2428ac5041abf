/*
 * Shows received notices. onActivityCreated wires the pull-to-refresh view and a grid with its row
 * helper. Every onResume then either redraws the rows already held or posts a search with the
 * member id and the page helper's paging arguments. The reply goes to ReceivedNoticeListListener,
 * which is handed this fragment.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.torvibex.app.wawaschool.pojo.NoticeReceivedListResult;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.lqwawa.apps.weike.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists the notices the current member has received, in a grid whose rows are bound by
 * ReceivedNoticeAdapterHelper.
 */
public class NoticeReceivedListFragment extends NoticeListFragment {

	public static final String TAG = NoticeReceivedListFragment.class.getSimpleName();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs before the first onResume, so the adapter helper exists when loadViews reads it.
		initViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout params from the XML are not applied.
		return inflater.inflate(R.layout.notice_list, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		loadViews();
	}

	void initViews() {
		setPullToRefreshView((PullToRefreshView) findViewById(R.id.pull_to_refresh));
		GridView gridView = (GridView) findViewById(R.id.notice_grid_view);
		setCurrAdapterViewHelper(gridView, new ReceivedNoticeAdapterHelper(this, getActivity(),
				gridView, R.layout.notice_received_list_item));
	}

	/** Returning to the screen redraws the rows held; a request is sent while the list is empty. */
	void loadViews() {
		if (getCurrAdapterViewHelper().hasData()) {
			getCurrAdapterViewHelper().update();
		} else {
			loadNotices();
		}
	}

	void loadNotices() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("MemberId", getUserInfo().getMemberId());
		// Carries the page helper's fetching arguments, so each request asks for the page that
		// helper is fetching now.
		params.put("Pager", getPageHelper().getFetchingPagerArgs());
		String url = "https://www.school-app.example/api/mobile/JiaXiaoTong/Announ/Announ/SearchReceive";
		postRequest(url, params, new ReceivedNoticeListListener(this, this,
				NoticeReceivedListResult.class));
	}
}
