/*
 * Serves the pages of a view pager straight from the main fragment's fragments list, reading it on
 * every call. Page count and order therefore follow that list, and positions index it directly.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class NoticePagerAdapter extends FragmentPagerAdapter {
    final NoticeMainFragment fragment;

    NoticePagerAdapter(NoticeMainFragment mainFragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragment = mainFragment;
    }

    @Override
    public int getCount() {
        return fragment.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragment.fragments.get(position);
    }
}
