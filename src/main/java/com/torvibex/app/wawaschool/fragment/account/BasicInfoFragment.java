package com.torvibex.app.wawaschool.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.lqwawa.apps.weike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's basic info: real name, sex, email, mobile and birthday as a list (the first page);
 * a row opens its edit page, whose save sends that field to the server (BasicInfoListener). The
 * arguments may hold the "userInfo" to show and the "origin" screen. A host activity that
 * implements OnUserNameChangeListener is told when the name may have changed.
 */
public class BasicInfoFragment extends AccountBaseFragment implements
		AdapterView.OnItemClickListener {

	public static final String TAG = BasicInfoFragment.class.getSimpleName();

	static final String SAVE_URL = "http://www.schoolapp.example/api/mobile/Setting/Account/UserInfo/Save";

	/** The server's field of each row, in row order. */
	private static final String[] FIELDS = {"RealName", "Sex", "Email", "Mobile", "Birthday"};

	private static final int[] FIELD_NAMES = {R.string.real_name, R.string.sex, R.string.email,
			R.string.mobile, R.string.birthday};

	public interface OnUserNameChangeListener {
		void onUserNameChange(String name);
	}

	OnUserNameChangeListener userNameChangeListener;

	List<BasicInfoItem> basicInfoList = new ArrayList<BasicInfoItem>();

	boolean isFirstPage = true;

	private ToolbarTopView toolbar;

	private ListView listView;

	private View editLayout;

	private TextView editNameView;

	private EditText editText;

	private BasicInfoAdapter adapter;

	/** The row the edit page edits; -1 when none. */
	private int editPosition = -1;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof OnUserNameChangeListener) {
			userNameChangeListener = (OnUserNameChangeListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_basic_info, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		toolbar = setUpToolbar(R.string.basic_info, R.string.save);
		listView = (ListView) findViewById(R.id.basic_info_list);
		editLayout = findViewById(R.id.basic_info_edit_layout);
		editNameView = (TextView) findViewById(R.id.basic_info_edit_name);
		editText = (EditText) findViewById(R.id.basic_info_edit_text);

		UserInfo userInfo = getArguments() != null
				? (UserInfo) getArguments().getSerializable("userInfo") : null;
		if (userInfo == null) {
			userInfo = myApp.getUserInfo();
		}
		String[] values = {userInfo.getRealName(), userInfo.getSex(), userInfo.getEmail(),
				userInfo.getMobile(), userInfo.getBirthday()};
		basicInfoList.clear();
		for (int i = 0; i < FIELDS.length; i++) {
			// Real name and email are required (joining a class or school needs both).
			basicInfoList.add(new BasicInfoItem(getString(FIELD_NAMES[i]), values[i], i != 0 && i != 2));
		}
		adapter = new BasicInfoAdapter(this, getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		enterBasicLayout();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		editPosition = position;
		isFirstPage = false;
		BasicInfoItem item = basicInfoList.get(position);
		editNameView.setText(item.name);
		editText.setText(item.info);
		listView.setVisibility(View.GONE);
		editLayout.setVisibility(View.VISIBLE);
		toolbar.getCommitView().setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the list again; after a save the edited row shows the saved value.
	 */
	void enterBasicLayout() {
		if (editPosition >= 0) {
			basicInfoList.get(editPosition).info = editText.getText().toString().trim();
			editPosition = -1;
			adapter.notifyDataSetChanged();
		}
		editLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		toolbar.getCommitView().setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_top_back_btn:
			if (isFirstPage) {
				finish();
			} else {
				// Leaves the edit page without saving.
				isFirstPage = true;
				editPosition = -1;
				enterBasicLayout();
			}
			break;
		case R.id.toolbar_top_commit_btn:
			Map<String, String> params = new HashMap<String, String>();
			params.put("MemberId", myApp.getUserInfo().getMemberId());
			params.put(FIELDS[editPosition], editText.getText().toString().trim());
			post(SAVE_URL, params, new BasicInfoListener(this));
			break;
		}
	}
}
