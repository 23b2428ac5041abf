package com.torvibex.app.wawaschool.subscription;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.lqwawa.apps.weike.R;

/**
 * A school's home: its name over its grades and classes (SubscriptionGradeListFragment, given this
 * fragment's arguments), in the container where the screens opened from the list go too. Back
 * closes the screen on top, or the home.
 */
public class SubscriptionSchoolHomeFragment extends BaseFragment implements View.OnClickListener {
	public static final String TAG = SubscriptionSchoolHomeFragment.class.getSimpleName();

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.subscription_school_home, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViewById(R.id.back_base_back).setOnClickListener(this);
		((TextView) findViewById(R.id.back_base_title)).setText(
				getArguments().getString(SubscriptionGradeListFragment.Constants.EXTRA_SCHOOL_NAME));
		if (savedInstanceState == null) {
			Fragment fragment = new SubscriptionGradeListFragment();
			fragment.setArguments(new Bundle(getArguments()));
			getFragmentManager().beginTransaction()
					.replace(R.id.root_content, fragment, SubscriptionGradeListFragment.TAG).commit();
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
