/*
 * Hosts two course pages in a view pager behind two tab buttons labelled received and sent. Each
 * page is a CourseFragment with its own CourseListHelper and a LoadType argument of 0 or 2.
 * mCurTabIndex stores the selected tab's view id, not a position, and getCurIndex maps it back to
 * a page index; activity results and resume calls are forwarded to that page. initViews runs from
 * onActivityCreated because it needs both the inflated view and the activity's tab views.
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

public class CourseMainFragment extends BaseFragment {
    public static final String TAG = CourseMainFragment.class.getSimpleName();

    private HomeFragmentAdapter mFragmentAdapter;
    private Fragment cloudFragment;
    private Fragment shareFragment;

    private List<Fragment> mFragments;
    private MyViewPager mViewPager;

    private int mCurTabIndex = R.id.tab1;
    private int[] mTabIds = new int[]{R.id.tab1, R.id.tab2 };

    /**
     * The LoadType argument is read by the helper to build its requests and to decide whether rows
     * show the delete control.
     */
    private Fragment getCourseFragment(int loadtype) {
        Bundle bundle = new Bundle();
        bundle.putInt("LoadType", loadtype);
        CourseFragment courseFragment = new CourseFragment();
        courseFragment.setArguments(bundle);
        CourseListHelper helper = new CourseListHelper(getActivity());
        courseFragment.setListHelper(helper);
        return courseFragment;
    }

    /**
     * Falls back to page 0 when the stored id matches no tab, for example after clear sets it to
     * 0.
     */
    private int getCurIndex() {
        for (int i = 0; i< mTabIds.length; i++) {
            if (mCurTabIndex == mTabIds[i]) {
                return i;
            }
        }
        return 0;
    }


    private void initFragments() {
        mFragments = new ArrayList<Fragment>();
        // Page 0 is the received list (LoadType 0) and page 1 the sent list (LoadType 2), in the
        // same order as tab1 and tab2 in mTabIds.
        mFragments.add(getCourseFragment(0));
        mFragments.add(getCourseFragment(2));

        mFragmentAdapter = new HomeFragmentAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mFragmentAdapter);
        switchTab(mCurTabIndex);
    }

    /**
     * Takes a tab view id, and values of 0 or below select the first tab. The chosen tab is
     * disabled, the others are enabled, and the pager moves to its position. An id that matches no
     * tab disables the first tab and shows page 0. Tab views are looked up in the activity, so
     * they must be part of its view hierarchy.
     */
    final void switchTab(int tabIndex) {
        if (tabIndex <= 0) {
            tabIndex = mTabIds[0];
        }
        mCurTabIndex = tabIndex;
        int tag = mCurTabIndex;
        int i = 0, value = -1;
        for (i = 0; i < mTabIds.length; i++) {
            int index = mTabIds[i];
            View v = getActivity().findViewById(index);
            if (index == tag) {
                v.setEnabled(false);
                value = i;
            } else {
                v.setEnabled(true);
            }
        }
        if (value < 0) {
            getActivity().findViewById(mTabIds[0]).setEnabled(
                    false);
            value = 0;
        }
        mViewPager.setCurrentItem(value);
    }

    private void initListener() {
        for (int i = 0; i< mTabIds.length; i++) {
            final View v = getView().findViewById(mTabIds[i]);
            // Only the initial selected state is set here; later clicks change the tabs' enabled
            // state through switchTab.
            v.setSelected(mTabIds[i] == mCurTabIndex);
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    switchTab(view.getId());
                }
            });
        }
    }

    private void initViews() {
        getView().findViewById(R.id.back_base_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
        );
        ((TextView)getView().findViewById(R.id.back_base_title)).setText(R.string.wawatong_menu_course);

        // Must be found before initFragments, which attaches the adapter to the pager and switches
        // to the current tab.
        mViewPager = (MyViewPager) getView().findViewById(R.id.viewpager);

        ((TextView)getView().findViewById(R.id.tab1)).setText(R.string.tab_course_received);
        ((TextView)getView().findViewById(R.id.tab2)).setText(R.string.tab_course_sent);

        // Replaces the anonymous listener set above, so CourseBackClickListener handles back
        // presses.
        getView().findViewById(R.id.back_base_back).setOnClickListener(new CourseBackClickListener(this));
        initListener();
        initFragments();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.two_topbab_back_fragment, null);
        return view;
    }


    /**
     * Empties the page list and resets mCurTabIndex to 0, which getCurIndex and switchTab both
     * treat as the first tab.
     */
    public void clear() {
        FragmentTransaction ft = getChildFragmentManager()
                .beginTransaction();
        if (cloudFragment != null) {
            ft.remove(cloudFragment);
        }
        if (shareFragment != null) {
            ft.remove(shareFragment);
        }
        ft.commit();
        shareFragment = null;
        cloudFragment = null;
        mFragments.clear();

        mCurTabIndex = 0;
    }

    /**
     * Forwards the result to the page at the current tab; mFragments must already have been built
     * by initFragments.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mFragments.get(getCurIndex()).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Only the current page is told to resume, and nothing happens before the pages exist or after
     * clear has emptied the list.
     */
    @Override
    public void onFragmentResume() {
        if (mFragments != null && mFragments.size() > getCurIndex()) {
            if (mFragments.get(getCurIndex()) != null) {
                BaseFragment fragment = (BaseFragment) mFragments
                        .get(getCurIndex());
                fragment.onFragmentResume();
            }
        }
    }
}
