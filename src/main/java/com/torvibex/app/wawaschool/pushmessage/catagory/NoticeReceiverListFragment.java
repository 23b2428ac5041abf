/*
 * Lists who received one notice. After the views are wired, onActivityCreated posts a single
 * request with the current member id and the notice id from the arguments, and
 * NoticeReceiverListListener handles the reply. filterNoticeReceiver drops repeated member ids,
 * keeping the first row of each in list order.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.pojo.NoticeReceiver;
import com.torvibex.app.wawaschool.pojo.NoticeReceiverListResult;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.lqwawa.apps.weike.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.HashMap;
import java.util.Set;

/**
 * The recipients of a notice (argument "Id"): how many have read it and how many not, and who,
 * each with a read mark.
 */
public class NoticeReceiverListFragment extends ContactsListFragment {

	public static final String TAG = NoticeReceiverListFragment.class.getSimpleName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.notice_receiver_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The pull-to-refresh view and the list helper are set up before the request is posted.
		setPullToRefreshView((PullToRefreshView) findViewById(R.id.pull_to_refresh));
		ListView listView = (ListView) findViewById(R.id.notice_receiver_list_view);
		setCurrAdapterViewHelper(listView, new NoticeReceiverAdapterHelper(this, getActivity(),
				listView, R.layout.notice_receiver_list_item));
		// Loads once per activity creation; unlike the received list, nothing reloads on resume.
		loadReceivers();
	}

	void loadReceivers() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("MemberId", getUserInfo().getMemberId());
		// Arguments must not be null; a missing "Id" key sends null as the id.
		params.put("Id", getArguments().getString("Id"));
		String url = "https://www.school-app.example/api/mobile/JiaXiaoTong/Announ/Announ/SearchPersonal";
		postRequest(url, params, new NoticeReceiverListListener(this, this,
				NoticeReceiverListResult.class));
	}

	/** Each member once: a member who got the notice more than once shows in one row. */
	List<NoticeReceiver> filterNoticeReceiver(List<NoticeReceiver> list) {
		List<NoticeReceiver> result = new ArrayList<NoticeReceiver>();
		// A null list gives an empty result, not null.
		if (list != null) {
			Set<String> members = new HashSet<String>();
			for (NoticeReceiver receiver : list) {
				// Set.add returns false for an id already seen, so for ids A, B, A only the first
				// A row and the B row are kept, in that order.
				if (members.add(receiver.getMemberId())) {
					result.add(receiver);
				}
			}
		}
		return result;
	}
}
