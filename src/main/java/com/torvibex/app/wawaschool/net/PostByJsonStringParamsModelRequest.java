package com.torvibex.app.wawaschool.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Response;

/**
 * POSTs a JSON text as the body and unwraps the answer {HasError, ErrorMessage, Model}: the
 * listener gets Model as JSON text, or an error whose message is the answer (a NetErrorResult)
 * when HasError is true. An answer without those fields goes to the listener as it is.
 */
public class PostByJsonStringParamsModelRequest extends PostByJsonStringParamsRequest {

	public PostByJsonStringParamsModelRequest(String url, String jsonString, Listener listener) {
		super(url, jsonString, listener);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		return parseModel(super.parseNetworkResponse(response).result);
	}

	static Response<String> parseModel(String result) {
		Object json;
		try {
			json = JSON.parse(result);
		} catch (JSONException e) {
			return Response.success(result);
		}
		if (!(json instanceof JSONObject)) {
			return Response.success(result);
		}
		JSONObject jsonObject = (JSONObject) json;
		if (jsonObject.getBooleanValue("HasError")) {
			return Response.error(new NetroidError(result));
		}
		if (!jsonObject.containsKey("Model")) {
			return Response.success(result);
		}
		Object model = jsonObject.get("Model");
		return Response.success(model instanceof String ? (String) model : JSON.toJSONString(model));
	}
}
