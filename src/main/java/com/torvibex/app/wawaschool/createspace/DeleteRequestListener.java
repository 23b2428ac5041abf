/*
 * Receives the outcome of the delete request. On a non-empty response while the fragment is
 * attached, it removes the captured entry from the owner's list, refreshes the adapter and shows a
 * success toast. onFinish runs after success or error and dismisses the loading dialog that delete
 * opened.
 */
package com.torvibex.app.wawaschool.createspace;

import android.text.TextUtils;
import android.util.Log;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.lqwawa.apps.weike.R;

class DeleteRequestListener extends Listener {
	
	public void onDeleteSuccess(String result) {
		
		try {

			if (!TextUtils.isEmpty(result) && owner.mFragment.getActivity() != null) {
				if (owner.mDatas != null) {

					// remove(Object) drops the first element equal to the captured tag object; if
					// none matches, the list is unchanged.
					owner.mDatas.remove(target);

					if (owner.mAdapter != null) {
						owner.mAdapter.notifyDataSetChanged();
					}
				}
				ToastUtils.showSuccess(
				        CreateSpaceListBase.mContext,
				        CreateSpaceListBase.mContext.getString(R.string.cs_delete_success));
			}

		} catch (Exception e) {
			Log.e("DeleteRequestListener", "Failed to handle delete response", e);
		}
	}
	
	private final Object target;
	final CreateSpaceListBase owner;
	
	DeleteRequestListener(CreateSpaceListBase owner, final Object target){
		this.target = target;
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(Object response) {
		onDeleteSuccess((String) response);
	}

	@Override
	public void onError(NetroidError error) {
		super.onError(error);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// The dialog is dismissed only while the fragment is still attached to an activity.
		if (owner.mFragment != null){
			if (owner.mFragment.getActivity() != null){
				owner.mFragment.dismissLoadingDialog();
			}
		}
	}
}
