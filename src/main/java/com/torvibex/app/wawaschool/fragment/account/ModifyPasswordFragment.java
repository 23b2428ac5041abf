/*
 * Changes the signed-in member's password. The confirm button posts MemberId with the old and new
 * passwords to the server, with ModifyPasswordListener handling the reply, and then shows the
 * loading dialog. The back button closes the screen.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lqwawa.apps.weike.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the signed-in user's password: the old one and the new one go to the server
 * (ModifyPasswordListener handles the reply).
 */
public class ModifyPasswordFragment extends AccountBaseFragment {

	public static final String TAG = ModifyPasswordFragment.class.getSimpleName();

	static final String MODIFY_URL = "http://www.schoolapp.example/api/mobile/Setting/Account/Password/ModifyPassword";

	private EditText oldPasswordView;

	private EditText newPasswordView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_modify_password, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The toolbar's commit button is labelled confirm and sends the change.
		setUpToolbar(R.string.change_password, R.string.confirm);
		oldPasswordView = (EditText) findViewById(R.id.modify_old_password);
		newPasswordView = (EditText) findViewById(R.id.modify_new_password);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_top_back_btn:
			finish();
			break;
		case R.id.toolbar_top_commit_btn:
			Map<String, String> params = new HashMap<String, String>();
			params.put("MemberId", getUserInfo().getMemberId());
			// Both passwords go as typed, untrimmed; an empty field is sent as an empty string.
			params.put("OldPassword", oldPasswordView.getText().toString());
			params.put("NewPassword", newPasswordView.getText().toString());
			post(MODIFY_URL, params, new ModifyPasswordListener(this));
			showLoadingDialog();
			break;
		}
	}
}
