/*
 * Receives the Netroid callbacks for one config request. A success string is parsed as JSON. Only
 * when code is 0 and data is a non-empty array is it mapped with fastjson into CourseConfig
 * objects and passed, with the request's titleId, to the fetcher's listener. An error shows a
 * network-error toast, and onFinish closes the fetcher's loading dialog.
 */
package com.torvibex.app.wawaschool.course.helper;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.lqwawa.apps.weike.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ConfigResponseListener extends Listener {

    final ConfigListFetcher fetcher;
    /**
     * Fixed when the request is made, so the callback echoes the same value, including a negative
     * one.
     */
    private final int titleId;

    ConfigResponseListener(ConfigListFetcher fetcher, int titleId) {
        this.fetcher = fetcher;
        this.titleId = titleId;
    }


    public void handleResponse(String response) {
        // No listener call happens here, so a caller waiting on onWawatvConfigFinish gets nothing
        // for a null context or response.
        if(fetcher.context==null || response==null){
            return;
        }

        try {
            JSONObject jObject = new JSONObject(response);
            if (jObject != null) {
                // optInt returns 0 when code is missing, so a reply without a code field is
                // treated as success.
                int code = jObject.optInt("code");
                JSONArray jsonArray;
                List<CourseConfig> usuallyTags;
                if (code == 0) {
                    jsonArray = jObject.optJSONArray("data");
                    // A missing or empty data array produces no callback at all, rather than an
                    // empty list.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        usuallyTags = JSON.parseArray(jsonArray.toString(), CourseConfig.class);
                        if(fetcher.listener != null) {
                            fetcher.listener.onWawatvConfigFinish(titleId, usuallyTags);
                        }
                    }
                }

            }
        } catch (JSONException e) {
            // Malformed JSON is only printed, and the listener is not called.
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(Object stringResponse) {
        // Relies on the string request delivering its body as a String.
        handleResponse((String) stringResponse);
    }

    @Override
    public void onFinish() {
        fetcher.dismissLoading();
    }

    @Override
    public void onError(NetroidError networkError) {
        // The toast needs a context, so the error is silent when it is null.
        if(fetcher.context!=null) {
            ToastUtils.showToast(fetcher.context,
                    fetcher.context.getString(R.string.network_error));
        }
    }
}
