/*
 * Reuses all of SubscriptionListFragment's behaviour and changes only the layout, a list view with
 * wide dividers.
 */
package com.torvibex.app.wawaschool.subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lqwawa.apps.weike.R;

public class SubscriptionMessageListFragment extends SubscriptionListFragment {
	public static final String TAG = SubscriptionMessageListFragment.class.getSimpleName();
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		int layoutId = R.layout.common_listview_wide_divider;
		return inflater.inflate(layoutId, null);
	}
}
