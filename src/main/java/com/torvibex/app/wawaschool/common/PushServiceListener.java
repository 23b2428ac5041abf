/*
 * Netroid listener for the push sync request. On success it reads the InformationList array from
 * the JSON reply, maps each entry to a Message and hands the list to the helper's callback.
 */
package com.torvibex.app.wawaschool.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.Message;

import java.util.List;

class PushServiceListener extends Listener {
	final PushMessageHelper helper;
	
	PushServiceListener(PushMessageHelper puller) {
		this.helper = puller;
	}
	/**
	 * An empty input, a missing array or a null callback ends the method silently; malformed JSON
	 * is caught and only its stack trace is printed.
	 */
	public void parsePushList(String result) {
		try {
			if (!TextUtils.isEmpty(result)) {
				JSONObject jsonObject = JSON
						.parseObject(result);
				if (jsonObject != null) {
					JSONArray informationArray = jsonObject
							.getJSONArray("InformationList");
					if (informationArray != null) {
						List<Message> messages = JSON.parseArray(
								informationArray.toJSONString(),
								Message.class);
						if (messages != null) {
							if (helper.callback != null) {
								helper.callback
										.onMessagesLoaded(messages);
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	@Override
	public void onError(NetroidError error) {
		super.onError(error);
		String errorInfo = error.getMessage();
		try {
			NetErrorResult errorResult = JSON.parseObject(errorInfo,
					NetErrorResult.class);
		} catch (Exception e) {

		}
	}
	@Override
	public void onFinish() {
		super.onFinish();
	}
	@Override
	public void onSuccess(Object response) {
		// The cast assumes the request delivers its body as a String; any other type throws here,
		// outside the try block in parsePushList.
		String result = (String) response;
		parsePushList(result);
	}		
}
