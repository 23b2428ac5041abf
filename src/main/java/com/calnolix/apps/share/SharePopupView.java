/*
 * A full-width popup with a grid of share targets and a cancel button. The grid adapter draws each
 * row straight from mShareItems. The click listener set on the grid gets a position, and
 * getShareItems returns the same list, so a caller can map that position back to its item.
 * Replacing the list through setShareItems refreshes the grid.
 */
package com.calnolix.apps.share;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnolix.apps.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The popup that lists the share targets in a grid; a tap goes to the item click listener with the
 * item's position. Without setShareItems it lists WeChat, WeChat moments, QQ, QZone and the in-app
 * chat, in that order.
 */
public class SharePopupView extends PopupWindow {

	private final Activity mActivity;
	private final GridView mGridView;
	private final ItemAdapter mAdapter = new ItemAdapter();
	private List<ShareItem> mShareItems = new ArrayList<ShareItem>();
	private boolean mShowAllItems;

	public SharePopupView(Activity activity) {
		// The popup is focusable and as wide as its parent, with its height set by its content.
		super(LayoutInflater.from(activity).inflate(R.layout.share_popup_view, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mActivity = activity;
		// PopupWindow needs a background drawable on older platform levels to close on an outside
		// touch or back.
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		mGridView = (GridView) getContentView().findViewById(R.id.share_gridView);
		mGridView.setAdapter(mAdapter);
		getContentView().findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Built-in targets; the share type of each one is its grid position, 0 to 4.
		mShareItems.add(new ShareItem(R.string.wechat, R.drawable.umeng_share_wechat_btn, 0));
		mShareItems.add(new ShareItem(R.string.wxcircle, R.drawable.umeng_share_wxcircle_btn, 1));
		mShareItems.add(new ShareItem(R.string.qq_friends, R.drawable.umeng_share_qq_btn, 2));
		mShareItems.add(new ShareItem(R.string.qzone, R.drawable.umeng_share_qzone_btn, 3));
		mShareItems.add(new ShareItem(R.string.wawachat, R.drawable.umeng_share_wawachat_btn, 4));
	}

	public void setShareItems(List<ShareItem> items) {
		// Null becomes an empty grid. The caller's list is kept as given, not copied.
		mShareItems = items != null ? items : new ArrayList<ShareItem>();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * The live list, not a copy, so positions from grid clicks index it directly.
	 */
	public List<ShareItem> getShareItems() {
		return mShareItems;
	}

	/** A disabled popup lists the targets but takes no taps. */
	public void setShareEnabled(boolean enabled) {
		// Only the grid is disabled; the cancel button still closes the popup.
		mGridView.setEnabled(enabled);
	}

	public void setShowAllItems(boolean showAllItems) {
		mShowAllItems = showAllItems;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mGridView.setOnItemClickListener(listener);
	}

	private class ItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mShareItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mShareItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is the position, the same index used in getItem.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused, and its icon and title are always reset below.
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.share_item, parent, false);
			}
			ShareItem item = mShareItems.get(position);
			((ImageView) convertView.findViewById(R.id.item_icon)).setImageResource(item.getIconResId());
			((TextView) convertView.findViewById(R.id.item_title)).setText(item.getTitleResId());
			return convertView;
		}
	}
}
