/*
 * Posts the typed email to the server so it can mail that account's password. The send button
 * trims the email, posts it with ForgotPasswordListener as the reply handler, and then creates a
 * loading dialog through DialogHelper, kept in loadingDialog. The back button closes the screen.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.common.DialogHelper.LoadingDialog;
import com.lqwawa.apps.weike.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server to send the password of the account with the given email to that email
 * (ForgotPasswordListener handles the reply).
 */
public class ForgotPasswordFragment extends AccountBaseFragment {

	public static final String TAG = ForgotPasswordFragment.class.getSimpleName();

	static final String SEND_URL = "http://www.schoolapp.example/api/mobile/Setting/Account/Password/SendPasswordEmail";

	/**
	 * Package-visible, so classes in this package can reach the dialog created on send; it stays
	 * null until the first send.
	 */
	LoadingDialog loadingDialog;

	private EditText emailView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_forgot_password, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setUpToolbar(R.string.forget_password_title, R.string.send);
		emailView = (EditText) findViewById(R.id.forgot_password_email);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_top_back_btn:
			finish();
			break;
		case R.id.toolbar_top_commit_btn:
			Map<String, String> params = new HashMap<String, String>();
			// Leading and trailing spaces are cut from the email before it is sent.
			params.put("Email", emailView.getText().toString().trim());
			post(SEND_URL, params, new ForgotPasswordListener(this));
			loadingDialog = DialogHelper.createLoadingDialog(getActivity()).create(0);
			break;
		}
	}
}
