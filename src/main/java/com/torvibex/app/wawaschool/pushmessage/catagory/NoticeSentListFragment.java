/*
 * Shows the notices the current member has sent in a pull-to-refresh grid. The view is inflated
 * first, and the grid and its SentNoticeAdapterHelper are attached once the activity exists. Each
 * resume either redraws the rows already held or, when there are none, posts a request whose
 * SentNoticeListListener fills the helper.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.torvibex.app.wawaschool.pojo.NoticeSentListResult;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.lqwawa.apps.weike.R;

import java.util.HashMap;
import java.util.Map;

public class NoticeSentListFragment extends NoticeListFragment implements
		View.OnClickListener {
	
	public static final String TAG = NoticeSentListFragment.class
			.getSimpleName();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up here, after onCreateView has returned the inflated layout.
		initViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.notice_list, null);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadViews();
	}

	void initViews() {
		PullToRefreshView pullToRefreshView = (PullToRefreshView)findViewById(R.id.pull_to_refresh);
		setPullToRefreshView(pullToRefreshView);
		GridView gridView = (GridView) findViewById(R.id.notice_grid_view);
		if (gridView != null) {
			setCurrAdapterViewHelper(gridView,
					new SentNoticeAdapterHelper(this, this.getActivity(),
							gridView, R.layout.notice_sent_list_item));
		}
	}

	void loadViews() {
		// Resuming with rows already held only redraws them. A request is sent only while the
		// helper holds no data.
		if (getCurrAdapterViewHelper().hasData()) {
			getCurrAdapterViewHelper().update();
		} else {
			loadNotices();
		}
	}

	void loadNotices() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("MemberId", super.getUserInfo().getMemberId());
		// The pager arguments describe the page being fetched. The response listener accepts a
		// result only if its pager matches that same page.
		params.put("Pager", super.getPageHelper().getFetchingPagerArgs());

		String url = "https://www.school-app.example/api/mobile/JiaXiaoTong/Announ/Announ/SearchSend";
		SentNoticeListListener listener = new SentNoticeListListener(this, this,
				NoticeSentListResult.class);

		postRequest(url, params, listener);
	}
}
