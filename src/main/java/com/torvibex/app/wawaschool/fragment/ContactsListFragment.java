package com.torvibex.app.wawaschool.fragment;

import android.widget.AdapterView;

import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.PageHelper;
import com.torvibex.app.wawaschool.views.PullToRefreshView;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the list screens: the current list or grid with its AdapterViewHelper, other helpers
 * kept by tag, the paging of the current list and its pull to refresh: pulling down reloads the
 * first page, pulling up loads the next one, each through the current helper's loadData.
 */
public class ContactsListFragment extends BaseFragment {
    private final PageHelper pageHelper = new PageHelper();
    private final Map<String, AdapterViewHelper> adapterViewHelpers = new HashMap<String, AdapterViewHelper>();
    private AdapterView currAdapterView;
    private AdapterViewHelper currAdapterViewHelper;
    private PullToRefreshView pullToRefreshView;

    public PageHelper getPageHelper() {
        return pageHelper;
    }

    public void setPullToRefreshView(PullToRefreshView view) {
        pullToRefreshView = view;
        if (view == null) {
            return;
        }
        view.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView refreshView) {
                pageHelper.fetchFirstPage();
                if (currAdapterViewHelper != null) {
                    currAdapterViewHelper.loadData();
                } else {
                    refreshView.onHeaderRefreshComplete();
                }
            }
        });
        view.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView refreshView) {
                if (currAdapterViewHelper != null && pageHelper.fetchNextPage()) {
                    currAdapterViewHelper.loadData();
                } else {
                    refreshView.onFooterRefreshComplete();
                }
            }
        });
    }

    public PullToRefreshView getPullToRefreshView() {
        return pullToRefreshView;
    }

    public void setCurrAdapterViewHelper(AdapterView adapterView, AdapterViewHelper helper) {
        currAdapterView = adapterView;
        currAdapterViewHelper = helper;
    }

    public AdapterViewHelper getCurrAdapterViewHelper() {
        return currAdapterViewHelper;
    }

    public AdapterView getCurrAdapterView() {
        return currAdapterView;
    }

    public void addAdapterViewHelper(String tag, AdapterViewHelper helper) {
        adapterViewHelpers.put(tag, helper);
    }

    public AdapterViewHelper getAdapterViewHelper(String tag) {
        return adapterViewHelpers.get(tag);
    }

    /**
     * Reply listener of a list load started by pull to refresh: parses the reply as
     * DefaultListener does, without the loading dialog, and ends the refresh when done.
     */
    public static class DefaultPullToRefreshListener<T> extends DefaultListener<T> {
        private final ContactsListFragment fragment;

        public DefaultPullToRefreshListener(ContactsListFragment fragment, Class<T> resultClass) {
            super(fragment, resultClass);
            this.fragment = fragment;
            setShowLoading(false);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (fragment.pullToRefreshView != null) {
                fragment.pullToRefreshView.hideRefresh();
            }
        }
    }
}
