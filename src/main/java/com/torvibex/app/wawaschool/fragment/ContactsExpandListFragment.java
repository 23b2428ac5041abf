package com.torvibex.app.wawaschool.fragment;

import android.widget.ExpandableListView;

import com.torvibex.app.wawaschool.fragment.library.ExpandListViewHelper;
import com.torvibex.app.wawaschool.views.PullToRefreshView;

/**
 * Base of the two-level list screens: the current expandable list with its ExpandListViewHelper;
 * pulling the list down reloads it through the helper's loadData.
 */
public class ContactsExpandListFragment extends ContactsListFragment {
    private ExpandableListView currListView;
    private ExpandListViewHelper currListViewHelper;

    @Override
    public void setPullToRefreshView(PullToRefreshView view) {
        super.setPullToRefreshView(view);
        if (view == null) {
            return;
        }
        view.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView refreshView) {
                if (currListViewHelper != null) {
                    currListViewHelper.loadData();
                } else {
                    refreshView.onHeaderRefreshComplete();
                }
            }
        });
    }

    public void setCurrListViewHelper(ExpandableListView listView, ExpandListViewHelper helper) {
        currListView = listView;
        currListViewHelper = helper;
    }

    public ExpandListViewHelper getCurrListViewHelper() {
        return currListViewHelper;
    }

    public ExpandableListView getCurrListView() {
        return currListView;
    }
}
