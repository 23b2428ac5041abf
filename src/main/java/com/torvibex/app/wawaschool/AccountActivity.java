package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.torvibex.app.wawaschool.fragment.account.LoginFragment;
import com.lqwawa.apps.weike.R;

/**
 * The login screen on its own (opened at the start while nobody is logged in, and by screens that
 * need a login): LoginFragment in root_content, closed once the user has logged in.
 */
public class AccountActivity extends FragmentActivity {

	/** Extra of the openers: false asks for the login screen. */
	public static final String EXTRA_FLAG = "flag";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.root_content, new LoginFragment(), LoginFragment.TAG).commit();
		}
	}
}
