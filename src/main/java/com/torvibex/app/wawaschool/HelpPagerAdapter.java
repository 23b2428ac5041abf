/*
 * Serves the help screen's ViewPager from the page views HelpActivity keeps in pageViews, read
 * again on every call. Each page is its own view, added to the pager when shown and removed when
 * dropped, so the view itself is the key that isViewFromObject compares.
 */
package com.torvibex.app.wawaschool;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The help screen's image pages (activity.pageViews); none when the help type has no images.
 */
class HelpPagerAdapter extends PagerAdapter {
    final HelpActivity activity;

    HelpPagerAdapter(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pageViews == null ? 0 : activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getCount gives 0 for a null pageViews, so the pager asks for no position here while the
        // list is null.
        View page = activity.pageViews.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
