/*
 * Network listener that fills an assignment fragment's task list from a server response. On
 * success the response string is parsed, and the "TaskList" array replaces
 * fragment.mLongArrignmentDatas before updateViews redraws the screen. onFinish hides the
 * fragment's refresh indicator whatever the parse outcome.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.MTask;

class AssignmentListListener extends Listener {
    final AssignmentMoreFragment fragment;

    AssignmentListListener(AssignmentMoreFragment heireTaskMoreActivity) {
        super();
        fragment = heireTaskMoreActivity;
    }


    /**
     * An empty string, an unparsable object or a missing "TaskList" array leaves the fragment's
     * list and views as they were. Any exception thrown while parsing is swallowed the same way.
     */
    public void parseTaskList(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject != null) {
                    JSONArray jsonArray = jsonObject.getJSONArray("TaskList");
                    if (jsonArray != null) {
                        // The array is written back to text and parsed again so that fastjson
                        // binds each element to MTask.
                        String json = jsonArray.toJSONString();
                        fragment.mLongArrignmentDatas = JSON.parseArray(json, MTask.class);
                        fragment.updateViews();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        String errorResult = error.getMessage();
        try {
            NetErrorResult errorNetResult =
                    (JSON.parseObject(errorResult, NetErrorResult.class));
        } catch (Exception e) {
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.hideRefresh();
    }

    @Override
    public void onSuccess(Object response) {
        // The response must be a String; any other type throws ClassCastException before parsing
        // starts.
        String result = (String) response;
        parseTaskList(result);
    }
}
