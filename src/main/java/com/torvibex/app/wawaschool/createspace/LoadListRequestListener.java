/*
 * Carries a list-page response back to the owner. A non-empty body goes to parseListResult, and
 * parse exceptions are logged. onFinish runs after success or error: it hides the pull-refresh
 * indicator and, only while searching, dismisses the loading dialog that search opened.
 */
package com.torvibex.app.wawaschool.createspace;

import android.text.TextUtils;
import android.util.Log;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

class LoadListRequestListener extends Listener {
	
	final CreateSpaceListBase owner;
	
	LoadListRequestListener(CreateSpaceListBase owner){
		this.owner = owner;
	}
	
	public void handleLoadResponse(String result) {

		try {

			if (!TextUtils.isEmpty(result)) {
				owner.parseListResult(result);
			}
		} catch (Exception e) {
			Log.e("LoadListRequestListener", "Failed to parse list result", e);
		}
	}
	
	@Override
	public void onSuccess(Object response) {
		handleLoadResponse((String) response);
	}

	@Override
	public void onError(NetroidError error) {
		super.onError(error);
	}

	@Override
	public void onFinish() {
		super.onFinish();			
		owner.hideRefresh();
		
		// Outside search no loading dialog was opened by search, so only the refresh indicator
		// needs hiding.
		if (owner.searching && owner.mFragment != null){
			if (owner.mFragment.getActivity() != null){
				owner.mFragment.dismissLoadingDialog();
			}
		}
	}
}
