/*
 * Shows the signed-in member's roles and parent-child relations, and lets the member change
 * relation states. onActivityCreated reads the state labels and member id, binds a RoleListAdapter
 * and a RelationListAdapter, and calls loadData. loadData posts three requests, for user info, the
 * role list and the relation list, without waiting for one reply before sending the next. Row
 * buttons call updateRelationState, which posts the new state; the commit button opens
 * RoleAddFragment on the back stack.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.torvibex.app.wawaschool.pojo.RelationInfo;
import com.torvibex.app.wawaschool.pojo.RoleInfo;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.lqwawa.apps.weike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's roles (with the state of each application) and parent-child bindings. A parent
 * approves or refuses a child's binding (or unbinding) application; a child slides a bound row to
 * unbind. The commit button opens RoleAddFragment.
 */
public class RoleBindFragment extends AccountBaseFragment {

	public static final String TAG = RoleBindFragment.class.getSimpleName();

	static final String ROLE_LIST_URL = "http://www.schoolapp.example/api/mobile/Setting/Account/Role/RoleList";

	static final String RELATION_LIST_URL = "http://www.schoolapp.example/api/mobile/Setting/Account/Relation/RelationList";

	static final String CHECK_RELATION_URL = "http://www.schoolapp.example/api/mobile/Setting/Account/Relation/CheckRelation";

	/**
	 * Taken from the application in onActivityCreated; its member id and roles feed the requests
	 * here.
	 */
	UserInfo userInfo;

	String memberId;

	List<RoleInfo> roleInfoList = new ArrayList<RoleInfo>();

	List<RelationInfo> relationInfoList = new ArrayList<RelationInfo>();

	/**
	 * Labels for role states and relation states, read from resources in each onActivityCreated.
	 */
	String[] roleStateStrs;

	String[] relationStateStrs;

	/**
	 * The parent binding section: its title, spacer and list view, found in onActivityCreated.
	 */
	View parentBindView;

	View parentBindSpaceView;

	View parentInfoListView;

	private RoleListAdapter roleListAdapter;

	private RelationListAdapter relationListAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_role_bind, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setUpToolbar(R.string.role_bind, R.string.add_role);
		roleStateStrs = getResources().getStringArray(R.array.role_states);
		relationStateStrs = getResources().getStringArray(R.array.relation_states);
		userInfo = myApp.getUserInfo();
		memberId = userInfo.getMemberId();

		roleListAdapter = new RoleListAdapter(this, getActivity());
		((ListView) findViewById(R.id.role_list)).setAdapter(roleListAdapter);
		parentBindView = findViewById(R.id.parent_bind_title);
		parentBindSpaceView = findViewById(R.id.parent_bind_space);
		parentInfoListView = findViewById(R.id.parent_info_list);
		relationListAdapter = new RelationListAdapter(this, getActivity());
		((ListView) parentInfoListView).setAdapter(relationListAdapter);
		loadData();
	}

	private void loadData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("MemberId", memberId);
		// All three posts share one params map holding only MemberId; the map is not changed after
		// it is built.
		post(UserInfoFragment.USER_INFO_URL, params, new RoleBindUserInfoListener(this, memberId));
		post(ROLE_LIST_URL, params, new Listener<String>() {
			@Override
			public void onSuccess(String response) {
				// Each reply replaces the whole list with the response's RoleList array, parsed
				// with fastjson, then redraws the rows.
				roleInfoList.clear();
				roleInfoList.addAll(JSON.parseObject(response).getJSONArray("RoleList")
						.toJavaList(RoleInfo.class));
				roleListAdapter.notifyDataSetChanged();
			}
		});
		post(RELATION_LIST_URL, params,
				new RoleBindRelationListener(this, memberId, userInfo.getRoles()));
	}

	/**
	 * Redraws the relation rows from relationInfoList, so the rows match the list after it
	 * changes.
	 */
	void updateRelationInfoList() {
		relationListAdapter.notifyDataSetChanged();
	}

	/**
	 * Asks the server to move the relation at the position to the state (1 approve, 2 refuse,
	 * 3 unbind); RoleBindCheckListener applies the reply to the row.
	 */
	void updateRelationState(int position, int state) {
		// The position indexes relationInfoList, so it must lie within the list's current size.
		RelationInfo relationInfo = relationInfoList.get(position);
		Map<String, String> params = new HashMap<String, String>();
		params.put("MemberId", memberId);
		params.put("Id", relationInfo.getId());
		params.put("CheckState", String.valueOf(state));
		// The relation id, child id and position are captured now, so the reply handler still
		// knows which row it answers.
		post(CHECK_RELATION_URL, params, new RoleBindCheckListener(this, relationInfo.getId(),
				relationInfo.getChildId(), position));
		showLoadingDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_top_back_btn:
			finish();
			break;
		case R.id.toolbar_top_commit_btn:
			// Replaces this screen in root_content; the back stack entry lets back return to the
			// role list.
			getFragmentManager().beginTransaction()
					.replace(R.id.root_content, new RoleAddFragment(), RoleAddFragment.TAG)
					.addToBackStack(null).commit();
			break;
		}
	}
}
