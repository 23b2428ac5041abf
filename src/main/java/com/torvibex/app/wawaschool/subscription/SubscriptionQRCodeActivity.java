/*
 * Hosts SubscriptionQRCodeFragment as the only content of a plain activity.
 */
package com.torvibex.app.wawaschool.subscription;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.lqwawa.apps.weike.R;
import com.osastudio.apps.BaseFragmentActivity;

public class SubscriptionQRCodeActivity extends BaseFragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common);
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment fragment = new SubscriptionQRCodeFragment();
		// The intent extras are passed on as they are, so the caller must put "Id" and "name" in
		// them for the fragment to read.
		fragment.setArguments(getIntent().getExtras());
		transaction.replace(R.id.activity_body, fragment, SubscriptionQRCodeFragment.TAG);
		transaction.commit();
	}

}
