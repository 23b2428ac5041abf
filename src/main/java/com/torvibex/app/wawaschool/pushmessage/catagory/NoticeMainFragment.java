/*
 * Builds the notice screen from a back button that pops the fragment back stack, a title, two tab
 * labels and a pager holding the received and sent list fragments. Each tab's click calls
 * switchTab with its position, which disables that tab and moves the pager to the same index. The
 * order of mTabIds must therefore match the order in which pages are added to fragments. The pager
 * id is generated once and written to the saved state, so a recreated screen reuses it.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.views.MyViewPager;
import com.lqwawa.apps.weike.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices: two tabs, received and sent, over a pager of the two lists.
 */
public class NoticeMainFragment extends BaseFragment {
	public static final String TAG = NoticeMainFragment.class.getSimpleName();

	/**
	 * Pages in tab order: received at 0, sent at 1. The list is filled before the adapter, which
	 * is given this fragment, is created.
	 */
	List<Fragment> fragments;
	private MyViewPager mViewPager;
	/**
	 * Tab view ids in page order; a position in this array is the page index passed to switchTab.
	 */
	private final int[] mTabIds = new int[] { R.id.tab1, R.id.tab2 };
	private static final String KEY_PAGER_ID = "pager_id";
	/**
	 * Zero until onActivityCreated assigns an id; onSaveInstanceState skips zero.
	 */
	private int mPagerId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.two_topbab_back_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViewById(R.id.back_base_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
		((TextView) findViewById(R.id.back_base_title)).setText(R.string.wawatong_menu_notice);
		((TextView) findViewById(R.id.tab1)).setText(R.string.tab_notice_received);
		((TextView) findViewById(R.id.tab2)).setText(R.string.tab_notice_sent);
		for (int i = 0; i < mTabIds.length; i++) {
			// A final copy for the anonymous listener, so tab1 always passes 0 and tab2 passes 1.
			final int index = i;
			findViewById(mTabIds[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchTab(index);
				}
			});
		}
		fragments = new ArrayList<Fragment>();
		fragments.add(new NoticeReceivedListFragment());
		fragments.add(new NoticeSentListFragment());
		mViewPager = (MyViewPager) findViewById(R.id.viewpager);
		// The pages are named after the pager's id: an id of its own keeps them apart from the
		// pages of an earlier notice screen.
		mPagerId = savedInstanceState != null
				? savedInstanceState.getInt(KEY_PAGER_ID, View.generateViewId())
				: View.generateViewId();
		mViewPager.setId(mPagerId);
		mViewPager.setAdapter(new NoticePagerAdapter(this, getChildFragmentManager()));
		// Runs on every creation, so a restored screen also opens on the received page.
		switchTab(0);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// View.generateViewId never returns zero, so zero means no id was assigned and a restore
		// will generate a fresh one.
		if (mPagerId != 0) {
			outState.putInt(KEY_PAGER_ID, mPagerId);
		}
	}

	/**
	 * For index 1, tab1 is enabled and tab2 disabled, so the shown tab can't be clicked again; an
	 * index outside 0..1 leaves both enabled and goes to the pager unchanged.
	 */
	void switchTab(int index) {
		for (int i = 0; i < mTabIds.length; i++) {
			findViewById(mTabIds[i]).setEnabled(i != index);
		}
		mViewPager.setCurrentItem(index);
	}
}
