package com.torvibex.app.wawaschool.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.net.Netroid;
import com.torvibex.app.wawaschool.net.PostByMapParamsModelRequest;
import com.torvibex.app.wawaschool.views.ToolbarTopView;
import com.lqwawa.apps.weike.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the signed-in user's password: the old one and the new one go to the server
 * (ModifyPasswordListener handles the reply).
 */
public class ModifyPasswordFragment extends BaseFragment implements View.OnClickListener {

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
		ToolbarTopView toolbar = (ToolbarTopView) findViewById(R.id.toolbartopview);
		toolbar.getTitleView().setText(R.string.change_password);
		toolbar.getCommitView().setText(R.string.confirm);
		toolbar.getCommitView().setOnClickListener(this);
		toolbar.getBackView().setOnClickListener(this);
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
			params.put("OldPassword", oldPasswordView.getText().toString());
			params.put("NewPassword", newPasswordView.getText().toString());
			PostByMapParamsModelRequest request = new PostByMapParamsModelRequest(
					MODIFY_URL, params, new ModifyPasswordListener(this));
			request.addHeader("Accept-Encoding", "*");
			Netroid.newRequestQueue(getActivity()).add(request);
			showLoadingDialog();
			break;
		}
	}
}
