package com.torvibex.app.wawaschool.common.component.listfragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.common.ImageLoader;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.pojo.PagerArgs;
import com.torvibex.app.wawaschool.views.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list part of a server list screen, hosted by a fragment (CommonBaseGridFragment): it holds
 * the rows (mDatas) and their adapter, whose rows come from getView, loads pages through
 * loadData(pageIndex, pageSize) and merges each answer's page (updatePageAndData). Pulling the
 * list down reloads page 0, pulling it up loads the page after mPageIndex while the server has
 * more rows.
 */
public abstract class ListFragmentBase implements AdapterView.OnItemClickListener {
	public static Activity mContext;
	public BaseFragment mFragment;
	public List mDatas = new ArrayList();
	public BaseAdapter mAdapter;
	protected LayoutInflater mInflater;
	protected ImageLoader mImageLoader = new ImageLoader();
	protected int mPageIndex;
	protected int mPageSize = 20;
	protected PullToRefreshView mPullToRefreshView;
	private int mRowsCount = -1;
	private BroadcastReceiver mReceiver;
	private Context mReceiverContext;

	public ListFragmentBase(Activity context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return mDatas != null ? mDatas.size() : 0;
			}

			@Override
			public Object getItem(int position) {
				return mDatas.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return ListFragmentBase.this.getView(position, convertView, parent);
			}
		};
	}

	public abstract View getView(int position, View convertView, ViewGroup parent);

	/**
	 * Sends the request for that page; the subclass's answer listener hands the page to
	 * updatePageAndData and calls hideRefresh.
	 */
	public void loadData(int pageIndex, int pageSize) {
	}

	protected void setPullToRefreshView(PullToRefreshView pullToRefreshView) {
		setPullToRefreshView(pullToRefreshView, true);
	}

	protected void setPullToRefreshView(PullToRefreshView pullToRefreshView, boolean refreshEnable) {
		mPullToRefreshView = pullToRefreshView;
		if (pullToRefreshView == null) {
			return;
		}
		pullToRefreshView.setRefreshEnable(refreshEnable);
		pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				loadData(0, mPageSize);
			}
		});
		pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if (mRowsCount < 0 || (mPageIndex + 1) * mPageSize < mRowsCount) {
					loadData(mPageIndex + 1, mPageSize);
				} else {
					view.onFooterRefreshComplete();
				}
			}
		});
	}

	/** The host's views exist: a subclass sets up what else its screen has. */
	public void doSelfFeature() {
	}

	public void loadFirstPageOncreate() {
		if (mPullToRefreshView != null) {
			mPullToRefreshView.showRefresh();
		}
		loadData(0, mPageSize);
	}

	/** Back was pressed; true when the list has handled it. */
	public boolean processBackPressed() {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	public void hideRefresh() {
		if (mPullToRefreshView != null) {
			mPullToRefreshView.hideRefresh();
		}
	}

	public void clearData() {
		if (mDatas != null) {
			mDatas.clear();
		}
	}

	public void updateView() {
		mAdapter.notifyDataSetChanged();
	}

	/** The Pager of an answer's Model, or null. */
	protected PagerArgs getPager(JSONObject model) {
		JSONObject pager = model != null ? model.getJSONObject("Pager") : null;
		return pager != null ? pager.toJavaObject(PagerArgs.class) : null;
	}

	/**
	 * Takes one page of an answer: page 0 (or no pager) replaces the rows, a later page is added
	 * after them.
	 */
	protected void updatePageAndData(PagerArgs pager, List list) {
		if (mDatas == null) {
			mDatas = new ArrayList();
		}
		if (pager == null || pager.getPageIndex() == 0) {
			mDatas.clear();
		}
		if (list != null) {
			mDatas.addAll(list);
		}
		if (pager != null) {
			mPageIndex = pager.getPageIndex();
			mRowsCount = pager.getRowsCount();
		}
	}

	/** The host fragment is created. */
	public void onFragmentCreate() {
	}

	/** The host fragment is destroyed: the broadcast receiver goes. */
	public void onFragmentDestroy() {
		if (mReceiver != null) {
			mReceiverContext.unregisterReceiver(mReceiver);
			mReceiver = null;
			mReceiverContext = null;
		}
	}

	/** Broadcasts of the filter's actions go to onReceive while the host lives. */
	protected void registReceiver(IntentFilter filter) {
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				ListFragmentBase.this.onReceive(context, intent);
			}
		};
		mReceiverContext = mContext;
		if (Build.VERSION.SDK_INT >= 26) {
			mReceiverContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mReceiverContext.registerReceiver(mReceiver, filter);
		}
	}

	protected void onReceive(Context context, Intent intent) {
	}
}
