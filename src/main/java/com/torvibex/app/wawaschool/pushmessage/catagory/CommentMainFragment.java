/*
 * Builds its UI in onActivityCreated. initViews wires the back button, title and tab labels and
 * attaches tab listeners; initFragments then fills the pager, and switchTab selects the stored
 * tab. The selected tab is identified by its view id and is shown by disabling that tab. Activity
 * results and resume events are passed on to the child fragment of the current tab.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.app.wawaschool.adapter.HomeFragmentAdapter;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.views.MyViewPager;
import com.lqwawa.apps.weike.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Two tabs, received and sent, over a pager of two ListFragments loaded with LoadType 0 and 2.
 */
public class CommentMainFragment extends BaseFragment {
	public static final String TAG = CommentMainFragment.class.getSimpleName();
	private MyViewPager mViewPager;
	private HomeFragmentAdapter mFragmentAdapter;
	private List<Fragment> mFragments;
	/**
	 * Holds a tab's view id, not a position; getCurIndex maps it, so R.id.tab2 gives 1.
	 */
	private int mCurTabIndex = R.id.tab1;
	private Fragment shareFragment;
	private Fragment cloudFragment;
	private int[] mTabIds = new int[] { R.id.tab1, R.id.tab2 };
	/**
	 * An id not in mTabIds, such as the 0 set by clear, gives 0.
	 */
	private int getCurIndex() {
		for (int i = 0; i < mTabIds.length; i++) {
			if (mCurTabIndex == mTabIds[i]) {
				return i;
			}
		}
		return 0;
	}

	private Fragment getCourseFragment(int action) {
		Fragment fragment = new ListFragment(2);
		Bundle bundle = new Bundle();
		bundle.putInt("LoadType", action);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Child views are looked up later through getView, which is only set after this method
		// returns.
		View root = inflater.inflate(R.layout.two_topbab_back_fragment, null);
		return root;
	}

	private void initFragments() {
		mFragments = new ArrayList<Fragment>();
		mFragments.add(getCourseFragment(0));
		mFragments.add(getCourseFragment(2));
		mFragmentAdapter = new HomeFragmentAdapter(getChildFragmentManager(),
				mFragments);
		mViewPager.setAdapter(mFragmentAdapter);
		switchTab(mCurTabIndex);
	}

	private void initListener() {
		for (int i = 0; i < mTabIds.length; i++) {
			View tab = getView().findViewById(mTabIds[i]);
			tab.setSelected(mTabIds[i] == mCurTabIndex);
			tab.setOnClickListener(new CommentTabClickListener(this));
		}
	}

	private void initViews() {
		getView().findViewById(R.id.back_base_back).setOnClickListener(
				new CommentFinishClickListener(this));
		((TextView) getView().findViewById(R.id.back_base_title)).setText(R.string.wawatong_menu_review);
		mViewPager = (MyViewPager) getView().findViewById(R.id.viewpager);
		((TextView) getView().findViewById(R.id.tab1)).setText(R.string.tab_comment_received);
		((TextView) getView().findViewById(R.id.tab2)).setText(R.string.tab_comment_sent);
		// A second click listener replaces the first, so CommentBackClickListener handles the back
		// button.
		getView().findViewById(R.id.back_base_back).setOnClickListener(
				new CommentBackClickListener(this));
		// Must come after mViewPager is found, since initFragments ends in switchTab, which sets
		// the pager's page.
		initListener();
		initFragments();
	}

	/**
	 * Tabs are found through the activity's view tree. An id of 0 or less picks the first tab. An
	 * unknown positive id is kept in mCurTabIndex, but the pager shows page 0 with the first tab
	 * disabled.
	 */
	final void switchTab(int tabId) {
		if (tabId <= 0) {
			tabId = mTabIds[0];
		}
		mCurTabIndex = tabId;
		int index = -1;

		for (int i = 0; i < mTabIds.length; i++) {
			View tab = getActivity().findViewById(mTabIds[i]);
			if (mTabIds[i] == tabId) {
				tab.setEnabled(false);
				index = i;
			} else {
				tab.setEnabled(true);
			}
		}
		if (index < 0) {
			index = 0;
			getActivity().findViewById(mTabIds[0]).setEnabled(false);
		}
		mViewPager.setCurrentItem(index);
	}

	/**
	 * Empties mFragments and sets mCurTabIndex to 0, which getCurIndex and switchTab both map to
	 * the first tab; onFragmentResume then forwards nothing.
	 */
	public void clear() {
		FragmentTransaction fts = getChildFragmentManager().beginTransaction();
		if (cloudFragment != null) {
			fts.remove(cloudFragment);
		}
		if (shareFragment != null) {
			fts.remove(shareFragment);
		}

		fts.commit();
		shareFragment = null;
		cloudFragment = null;
		mFragments.clear();
		mCurTabIndex = 0;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// initFragments must have run first, since mFragments is null before that.
		mFragments.get(getCurIndex()).onActivityResult(requestCode, resultCode,
				data);
	}

	@Override
	public void onFragmentResume() {
		// Guards against an unbuilt or empty list, as after clear.
		if (mFragments != null && mFragments.size() > getCurIndex()
				&& mFragments.get(getCurIndex()) != null) {
			((BaseFragment) mFragments.get(getCurIndex())).onFragmentResume();
		}
	}
}
