package com.torvibex.app.wawaschool.createspace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvibex.app.wawaschool.common.component.listfragment.CommonBaseGridFragment;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.lqwawa.apps.weike.R;

/**
 * The cloud space screen (side menu item 5): a search bar over the list of the user's entries,
 * which its list helper (CreateSpaceListFragment) fills and runs.
 */
public class CreateSpaceFragment extends CommonBaseGridFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mThisView = inflater.inflate(R.layout.cs_create_space_fragment, container, false);
		mPullToRefreshView = (PullToRefreshView) mThisView.findViewById(R.id.pull_to_refresh);
		return mThisView;
	}
}
