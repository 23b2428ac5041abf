package com.torvibex.app.wawaschool.common.component.listfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.lqwawa.apps.weike.R;

/**
 * Host of a ListFragmentBase: a grid (R.id.gridview in mThisView, which a subclass inflates in
 * onCreateView) inside mPullToRefreshView. The list helper gets the grid's adapter and clicks,
 * the refresh view, Back, and loads its first page when the views exist.
 */
public class CommonBaseGridFragment extends BaseFragment {
    protected View mThisView;
    protected PullToRefreshView mPullToRefreshView;
    protected ListFragmentBase mListHelper;

    public void setListHelper(ListFragmentBase listHelper) {
        mListHelper = listHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mListHelper != null) {
            mListHelper.mFragment = this;
            mListHelper.onFragmentCreate();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    protected void initViews() {
        if (mListHelper == null) {
            return;
        }
        GridView gridView = (GridView) getView().findViewById(R.id.gridview);
        gridView.setAdapter(mListHelper.mAdapter);
        gridView.setOnItemClickListener(mListHelper);
        mListHelper.setPullToRefreshView(mPullToRefreshView);
        mListHelper.doSelfFeature();
        mListHelper.loadFirstPageOncreate();
    }

    @Override
    public boolean onBackPressed() {
        return mListHelper != null && mListHelper.processBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mListHelper != null) {
            mListHelper.onFragmentDestroy();
        }
    }
}
