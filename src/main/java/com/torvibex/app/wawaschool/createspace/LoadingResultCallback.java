/*
 * Receives the result of a slide download that openEntry starts for ResourceType 2. While the
 * fragment is attached, it dismisses the loading dialog and shows an error toast when the result
 * is false.
 */
package com.torvibex.app.wawaschool.createspace;

import com.torvibex.app.wawaschool.common.DataCallback;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.lqwawa.apps.weike.R;

class LoadingResultCallback implements DataCallback{

	final CreateSpaceListBase owner;
	
	LoadingResultCallback(CreateSpaceListBase owner){
		this.owner = owner;
	}
	@Override
	public void onResult(Object data) {
		
		if (owner.mFragment != null){
			if (owner.mFragment.getActivity() != null){
				owner.mFragment.dismissLoadingDialog();
				
				// data must be a non-null Boolean, since it is unboxed directly.
				boolean result = (Boolean) data;
				if (!result){
					ToastUtils.showError(CreateSpaceListBase.mContext, CreateSpaceListBase.mContext.getString(R.string.cs_loading_error));
				}
			}
		}
	}
	
}
