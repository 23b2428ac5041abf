package com.torvibex.app.wawaschool.net.contacts;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;

/**
 * Adapts a Netroid request's callbacks to the caller listener held in entity.mParam. The listener
 * may be null, so every call to it is guarded.
 */
class NetEntityListener extends Listener {

    final NetEntity entity;

    NetEntityListener(NetEntity entity) {
        this.entity = entity;
    }

    @Override
    public void onSuccess(Object response) {
        // Assumes the request delivers a String body. Any other type throws ClassCastException
        // here.
        handleResponse((String) response);
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        String errorMessage = error.getMessage();

        /**
         * try to decode as a general error result
         */
        NetErrorResult errorResult = null;
        // The error message is read as a NetErrorResult JSON. For non-JSON errors the raw message
        // is passed to the caller's onError.
        try {
            errorResult = JSON.parseObject(errorMessage, NetErrorResult.class);
        } catch (Exception e) {
        }
        if (errorResult != null) {
            if (entity.mParam.mListener != null) {
                entity.mParam.mListener.onError(errorResult.getErrorMessage());
            }
        } else if (entity.mParam.mListener != null) {
            entity.mParam.mListener.onError(errorMessage);
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        LogUtils.d("", "onRetry() " + entity.mParam.mApiMethodId);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The dialog is dismissed only when one was requested and a fragment is attached.
        if (entity.mParam.mNeedShowWaitDialog && entity.mParam.mFragment != null) {
            entity.mParam.mFragment.dismissLoadingDialog();
        }
        if (entity.mParam.mListener != null) {
            entity.mParam.mListener.onFinish();
        }
    }

    /**
     * A null or empty body ends here with no callback. Any exception from parsing, translateData
     * or the listener itself is passed to the listener's onError.
     */
    public void handleResponse(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = JSON.parseObject(response);
                if (jsonObject != null) {
                        Object obj = entity.translateData(jsonObject);
                        if (entity.mParam.mListener != null) {
                            entity.mParam.mListener.onSuccess(obj);
                        }
                }
            }
        } catch (Exception ex) {
            if (entity.mParam.mListener != null) {
                entity.mParam.mListener.onError(ex.getMessage());
            }
        }
    }
}
