package com.torvibex.app.wawaschool.fragment.library;

import android.content.Context;
import android.widget.ExpandableListView;

import java.util.List;

/**
 * Drives a two-level list as AdapterViewHelper drives a list: holds the groups in its adapter and
 * loads them (loadData, asked for by pull to refresh).
 */
public abstract class ExpandListViewHelper {
    protected Context mContext;
    protected ExpandableListView mListView;
    private final ExpandDataAdapter mDataAdapter;

    public ExpandListViewHelper(Context context, ExpandableListView listView, ExpandDataAdapter adapter) {
        mContext = context;
        mListView = listView;
        mDataAdapter = adapter;
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    public abstract void loadData();

    public ExpandDataAdapter getDataAdapter() {
        return mDataAdapter;
    }

    public List getData() {
        return mDataAdapter.getData();
    }

    public void setData(List groups) {
        mDataAdapter.setData(groups);
    }

    public boolean hasData() {
        return getData() != null && getData().size() > 0;
    }

    public void update() {
        mDataAdapter.notifyDataSetChanged();
    }
}
