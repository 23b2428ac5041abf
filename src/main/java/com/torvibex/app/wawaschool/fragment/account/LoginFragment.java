/*
 * Signs a user in from a user name and password. onAttach keeps the host activity as listener when
 * it implements OnUserLoginListener. onActivityCreated shows the toolbar without a commit button
 * and wires the login button and the forgot-password link. login posts the credentials with
 * LoginListener as the reply handler and then creates a loading dialog; hxLogin signs the member
 * in to chat through ChatHelper.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torvibex.app.wawaschool.chat.applib.controller.ChatHelper;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.common.DialogHelper.LoadingDialog;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.lqwawa.apps.weike.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs in with a user name and password (LoginListener handles the reply). A host activity that
 * implements OnUserLoginListener is told of the login; otherwise the host activity closes.
 */
public class LoginFragment extends AccountBaseFragment {

	public static final String TAG = LoginFragment.class.getSimpleName();

	static final String LOGIN_URL = "http://www.schoolapp.example/api/mobile/Setting/Account/Login/Login";

	public interface OnUserLoginListener {
		void onUserLogin(UserInfo userInfo);
	}

	/**
	 * Null when the host activity does not implement OnUserLoginListener.
	 */
	OnUserLoginListener listener;

	LoadingDialog loadingDialog;

	private EditText userNameView;

	private EditText passwordView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof OnUserLoginListener) {
			listener = (OnUserLoginListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_login, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A commit text of 0 hides the toolbar's commit button, so only the login button sends.
		setUpToolbar(R.string.login, 0);
		userNameView = (EditText) findViewById(R.id.login_user_name);
		passwordView = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.login_forget_password).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_top_back_btn:
			finish();
			break;
		case R.id.login_btn:
			login();
			break;
		case R.id.login_forget_password:
			// Swaps this screen for the forgot-password screen in root_content; the back stack
			// entry lets back return to login.
			getFragmentManager().beginTransaction()
					.replace(R.id.root_content, new ForgotPasswordFragment(), ForgotPasswordFragment.TAG)
					.addToBackStack(null).commit();
			break;
		}
	}

	private void login() {
		Map<String, String> params = new HashMap<String, String>();
		// The user name is trimmed, but the password is sent exactly as typed, spaces included.
		params.put("UserName", userNameView.getText().toString().trim());
		params.put("Password", passwordView.getText().toString());
		post(LOGIN_URL, params, new LoginListener(this));
		loadingDialog = DialogHelper.createLoadingDialog(getActivity()).create(0);
	}

	/**
	 * Signs the member in to the in-app chat (ChatHelper), so its conversations open.
	 */
	void hxLogin(String memberId, String password) {
		ChatHelper.getInstance().login(memberId, password);
	}
}
