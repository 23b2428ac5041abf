/*
 * Handles the device registration reply: when HasError in the JSON body is false, it schedules a
 * delayed OnlineService reset, and otherwise it only logs.
 */
package com.torvibex.app.wawaschool.common;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class RegisterDeviceCallback extends RequestCallBack<String> {
	private final Context context;
	
	RegisterDeviceCallback(Context context) {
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
			LogUtils.d(PushMessageHelper.TAG,
					"uuid: >>>>>>>>>>>>>> register device id success");
			// A body that is not JSON, or one with no HasError key (which fails on unboxing),
			// throws inside the try block and is printed, so no reset is scheduled.
			if (JSON.parseObject(result)
					.getBoolean("HasError")) {
				LogUtils.d(PushMessageHelper.TAG,
						"uuid: >>>>>>>>>>>>>>registerDeviceId failed.");
			} else {
				PushMessageHelper.resetOnlineServiceDelayed(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
