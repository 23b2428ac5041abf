/*
 * Base for paged list screens; it keeps page counters and asks its BaseListHelper for one page at
 * a time. loadData requests the next page only when no earlier request is pending and pages
 * remain. The helper reports paging back through mUpdatePagerListener, a PagerUpdateListener bound
 * to this fragment. Subclasses supply initViews, which runs once, when the view is first inflated.
 * setupList adds the scroll listener and starts the first load, and clearData resets all counters
 * and starts over.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.pojo.PagerArgs;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.base.widgets.BaseDialog;

public abstract class BaseListFragment extends BaseFragment {
	
	public final int DEFAULT_PAGE_LIMIT = 20;
	
	protected String TAG = "PPLOG";
	
	protected int mPageLimit = DEFAULT_PAGE_LIMIT;
	
	protected View mView = null;
	
	protected ListView mList = null;
	
	/**
	 * The page last requested; -1 means none. It stays ahead of mLastLoadPage while a request is
	 * in flight.
	 */
	protected int mLoadingPage = -1;
	
	protected int mLastLoadPage = -1;
	
	/**
	 * Starts at 1 so the first loadData may ask for page 0.
	 */
	protected int mTotalPage = 1;
	
	protected int mDataCount = 0;
	
	protected int mLoadedCount = 0;
	
	protected BaseListHelper mListHelper = null;
	
	protected void outlog(String tag, String msg) {
		Log.d("PPLOG", tag + "----------------->" + msg);
	}

	protected UpdatePagerListener mUpdatePagerListener = new PagerUpdateListener(this);

	protected interface UpdatePagerListener {
		public void updatePageArgs(JSONObject object);
		public void onFinish();
	}

	/**
	 * Returns null when the object has no "Pager" key.
	 */
	final PagerArgs getPager(JSONObject object){
		PagerArgs pager = null;
		if(object.containsKey("Pager")){
			pager = JSON.parseObject(object.getJSONObject("Pager").toString(), PagerArgs.class);
		}
		return pager;
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		// The view is kept across onCreateView calls. It is detached from its old parent first,
		// since a view may have only one parent.
		if (mView != null) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		} else {
			mView = inflater.inflate(R.layout.fragment_list,
					container, false);
			initViews();
		}
		LogUtils.info("BaseListFragment", "onCreateView");

		return mView;
	}


	protected void clearData() {
		mLoadingPage = -1;
		mLastLoadPage = -1;
		mTotalPage = 1;
		mDataCount = 0;
		mLoadedCount = 0;
		if (mList != null) {
			mList.setSelection(0);
		}
		if (mListHelper != null) {
			mListHelper.clearData();
		}
		loadData();
		LogUtils.info("list", "clearData");
	}

	/**
	 * Trace from the reset state (-1, -1, total 1): -1 <= -1 and -1 < 0, so page 0 is requested
	 * and mLoadingPage becomes 0. Further calls do nothing until mLastLoadPage reaches 0; if
	 * mTotalPage is still 1 then, 0 < 0 fails and no second page is requested.
	 */
	protected void loadData() {
		if (mLoadingPage <= mLastLoadPage) {
			if (mLastLoadPage < (mTotalPage -1)) {
				mLoadingPage = mLastLoadPage + 1;
				outlog("LoadTask", "mLoadingPage=" + mLoadingPage);
				if (mListHelper != null) {
					mListHelper.setupDatas(mLoadingPage, mPageLimit, mUpdatePagerListener);
				}
			}
		}
	}
	
	protected void loadFinish() {}

	protected void showErrorDialog(String msg) {
		BaseDialog dialog = new BaseDialog(getActivity());
		dialog.setMessage(msg);
		dialog.setPositiveButton(R.string.confirm, null);
		dialog.show();
	}
	
	abstract protected void initViews();
	
	/**
	 * 设置监听事件
	 */
	protected void setupList() {
		// Without a list no scroll listener is attached, but the first load still runs.
		if (mList != null) {
			mList.setOnScrollListener(new ListScrollListener(this));
		}
		loadData();
	}
	
}
