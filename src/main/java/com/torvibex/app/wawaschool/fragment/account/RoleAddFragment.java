/*
 * Sends a role application for the signed-in member at a named school. The apply button maps the
 * checked radio button to a RoleType and posts it with MemberId and the trimmed school name, with
 * RoleAddListener handling the reply. It then creates a loading dialog, kept in loadingDialog. The
 * back button closes the screen.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.common.DialogHelper.LoadingDialog;
import com.lqwawa.apps.weike.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Applies for a role (teacher, student or parent; RoleType 0, 1, 2) at a school; RoleAddListener
 * handles the reply.
 */
public class RoleAddFragment extends AccountBaseFragment {

	public static final String TAG = RoleAddFragment.class.getSimpleName();

	static final String ADD_ROLE_URL = "http://www.schoolapp.example/api/mobile/Setting/Account/Role/AddRole";

	LoadingDialog loadingDialog;

	private RadioGroup roleGroup;

	private EditText schoolNameView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_role_add, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setUpToolbar(R.string.add_role, R.string.apply);
		roleGroup = (RadioGroup) findViewById(R.id.role_add_group);
		schoolNameView = (EditText) findViewById(R.id.role_add_school);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_top_back_btn:
			finish();
			break;
		case R.id.toolbar_top_commit_btn:
			// Starts at 0, so the teacher button, or no button checked, sends 0; student sends 1
			// and parent sends 2.
			int roleType = 0;
			if (roleGroup.getCheckedRadioButtonId() == R.id.role_add_student) {
				roleType = 1;
			} else if (roleGroup.getCheckedRadioButtonId() == R.id.role_add_parent) {
				roleType = 2;
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("MemberId", getUserInfo().getMemberId());
			params.put("RoleType", String.valueOf(roleType));
			// Spaces around the school name are cut; an empty name is sent as an empty string.
			params.put("SchoolName", schoolNameView.getText().toString().trim());
			post(ADD_ROLE_URL, params, new RoleAddListener(this));
			loadingDialog = DialogHelper.createLoadingDialog(getActivity()).create(0);
			break;
		}
	}
}
