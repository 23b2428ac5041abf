package com.calnolix.apps.share;

/**
 * One target in the share popup: its title, its icon and the share type it stands for.
 */
public class ShareItem {

	private final int mTitleResId;
	private final int mIconResId;
	private final int mShareType;

	public ShareItem(int titleResId, int iconResId, int shareType) {
		mTitleResId = titleResId;
		mIconResId = iconResId;
		mShareType = shareType;
	}

	public int getTitleResId() {
		return mTitleResId;
	}

	public int getIconResId() {
		return mIconResId;
	}

	public int getShareType() {
		return mShareType;
	}
}
