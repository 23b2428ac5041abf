package com.torvibex.app.wawaschool;

import android.support.v4.view.ViewPager;

/**
 * Page changes of the help screen's pager; the pages need nothing done when they change.
 */
class HelpPageChangeListener implements ViewPager.OnPageChangeListener {
    final HelpActivity activity;

    HelpPageChangeListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
