package com.torvibex.app.wawaschool.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of a tabbed screen: one fragment per tab, in the order of the list.
 */
public class HomeFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private boolean pagerIdSet;

    public HomeFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    /**
     * The pages are named after the pager's id: the pager gets an id of its own, which keeps its
     * pages apart from those of an earlier screen of the same layout.
     */
    @Override
    public void startUpdate(ViewGroup container) {
        if (!pagerIdSet) {
            container.setId(View.generateViewId());
            pagerIdSet = true;
        }
        super.startUpdate(container);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
