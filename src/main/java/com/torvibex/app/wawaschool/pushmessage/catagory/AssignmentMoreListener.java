/*
 * Receives the network result for an assignment list request and merges it into the owning
 * fragment's paged task list. A successful response string is parsed for an optional "Pager"
 * object and a "TaskList" array. The pager's page index decides whether the tasks replace the
 * fragment's list or are appended to it, and then the fragment redraws. The fragment's refresh
 * indicator is hidden in the finish callback, whatever the outcome.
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
import com.torvibex.app.wawaschool.pojo.PagerArgs;

import java.util.List;

class AssignmentMoreListener extends Listener {
    final AssignmentMoreFragment fragment;

    AssignmentMoreListener(AssignmentMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.hideRefresh();
    }

    @Override
    public void onSuccess(Object response) {
        parseTaskList((String)response);
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);

        String errorInfo = error.getMessage();
        try {
            NetErrorResult netErrorResult = JSON.parseObject(errorInfo, NetErrorResult.class);
        } catch (Exception e){

        }
    }

    /**
     * Parses a JSON response and updates the fragment's mArrignmentDatas and mPageIndex together.
     * An empty string, a body without "TaskList", or any parsing exception leaves both untouched
     * and skips the redraw.
     */
    public void parseTaskList(String response){
        try {
            if(!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = JSON.parseObject(response);

                PagerArgs pagerArgs = null;
                if (jsonObject != null && jsonObject.getJSONObject("Pager") != null){
                    JSONObject jsonObjectPagerList = jsonObject.getJSONObject("Pager");
                    pagerArgs = JSON.parseObject(jsonObjectPagerList.toJSONString(), PagerArgs.class);
                }

                List<MTask> mediaList = null;
                if(jsonObject != null){
                    JSONArray jsonArrayTaskList = jsonObject.getJSONArray("TaskList");
                    if(jsonArrayTaskList != null){
                        mediaList = JSON.parseArray(jsonArrayTaskList.toJSONString(), MTask.class);
                        // Without pager info or on the first page the list is replaced, otherwise a new page is appended
                        if(pagerArgs == null || pagerArgs.getPageIndex() == 0){
                            if(fragment.mArrignmentDatas != null) {
                                fragment.mArrignmentDatas.clear();
                            }
                            fragment.mArrignmentDatas = mediaList;
                            fragment.mPageIndex = 0;
                        } else if(pagerArgs.getPageIndex() != fragment.mPageIndex){
                            if(fragment.mArrignmentDatas != null) {
                                fragment.mArrignmentDatas.addAll(mediaList);
                            } else {
                                fragment.mArrignmentDatas = mediaList;
                            }
                            fragment.mPageIndex = pagerArgs.getPageIndex();
                        }
                        fragment.updateViews();
                    }
                }

            }
        }catch (Exception e){

        }
    }
}
