/*
 * Hosts SubscriptionSchoolHomeFragment, giving it the launching intent's extras as its arguments.
 * When the activity is sent a new intent, those extras are merged into the existing fragment's
 * arguments rather than building a new fragment.
 */
package com.torvibex.app.wawaschool.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.lqwawa.apps.weike.R;
import com.osastudio.apps.BaseFragmentActivity;

public class SubscriptionSchoolHomeActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common);
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment fragment = new SubscriptionSchoolHomeFragment();
		Bundle extras = getIntent().getExtras();
		// An empty bundle is used when there are no extras, so the fragment's arguments are never
		// null and onNewIntent can always merge into them.
		fragment.setArguments(extras != null ? extras : new Bundle());
		transaction.replace(R.id.activity_body, fragment, SubscriptionSchoolHomeFragment.TAG);
		transaction.commit();
	}
	
	@Override
	protected void onNewIntent (Intent intent) {
		super.onNewIntent(intent);
		Fragment fragment = getSupportFragmentManager()
				.findFragmentByTag(SubscriptionSchoolHomeFragment.TAG);
		if (fragment != null && intent.getExtras() != null) {
			// New values replace old ones with the same keys, and other keys are kept.
			fragment.getArguments().putAll(intent.getExtras());
		}
	}

}
