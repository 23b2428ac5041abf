/*
 * Handles the user registration reply the same way as device registration: HasError false
 * schedules a delayed OnlineService reset, and HasError true only logs.
 */
package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class RegisterUserCallback extends RequestCallBack<String> {
	private final Context context;

	RegisterUserCallback(Context context) {
		this.context = context;
	}

	/**
	 * Network failures are ignored, so no reset follows a failed request.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		try {
			// An empty body skips both branches; a missing HasError key throws on unboxing and the
			// exception is printed.
			if (!TextUtils.isEmpty(result)) {
				JSONObject jsonObject = JSON.parseObject(result);
				if (jsonObject.getBoolean("HasError")) {
					LogUtils.d(PushMessageHelper.TAG,
							"uuid: >>>>>>>>>>>>>>registerUserId failed.");
				} else {
					PushMessageHelper.resetOnlineServiceDelayed(context);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is logged after every successful HTTP response, whatever the body said.
		LogUtils.d(PushMessageHelper.TAG, "uuid: >>>>>>>>>>>>>> register userid id success");
	}

}
