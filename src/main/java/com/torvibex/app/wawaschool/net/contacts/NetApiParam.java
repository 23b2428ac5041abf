package com.torvibex.app.wawaschool.net.contacts;

import android.app.Activity;

import com.torvibex.app.wawaschool.fragment.BaseFragment;

import java.util.Map;

/**
 * One contacts API request: which method (ContactsNetApi's method ids), its parameters, who asks
 * and who gets the answer; with mNeedShowWaitDialog the fragment's loading dialog shows while it
 * runs.
 */
public class NetApiParam {
	public int mApiMethodId;
	public Activity mActivity;
	public BaseFragment mFragment;
	public NetBackListener mListener;
	public boolean mNeedShowWaitDialog;
	public Map<String, Object> mExtraParam;
}
