/*
 * Loads the member's relation list into the activity from a JSON reply and switches which views
 * show it. The reply is applied only when its MemberId equals the memberId this listener was built
 * with, so a reply for another member is ignored. A non-empty RelationList replaces the contents
 * of activity.relationList, while an empty one clears it. The states string given at construction
 * decides whether the add-parent entry and the empty-record view appear. The list is refreshed
 * after either branch.
 */
package com.torvibex.app.wawaschool;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.RelationInfo;
import com.lqwawa.apps.weike.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class RelationListListener extends Listener {

    private final String memberId;

    private final String states;

    final RoleBindActivity activity;

    RelationListListener(RoleBindActivity activity, String memberId, String states) {
        super();
        this.activity = activity;
        this.memberId = memberId;
        this.states = states;
    }

    @Override
    public void onSuccess(Object response) {
        handleRelationList((String) response);
    }

    public void handleRelationList(String respose) {
        try {
            Log.i("", "Login:onSuccess " + respose);
            JSONObject jsonObject = new JSONObject(respose);
            if (jsonObject != null) {
                // getString throws when MemberId is missing; the catch below swallows that and the
                // activity is left unchanged.
                String memberId = jsonObject.getString("MemberId");
                JSONArray array = jsonObject.optJSONArray("RelationList");
                // 同时要比较memberId是不是互相相等
                if (!TextUtils.isEmpty(memberId) && this.memberId.equals(memberId)
                        && array != null) {
                    List<RelationInfo> relationInfos = JSON
                            .parseArray(array.toString(), RelationInfo.class);
                    if (relationInfos != null && relationInfos.size() > 0) {
                        // Existing rows are dropped first, so the list holds exactly the relations
                        // in this reply, in reply order.
                        activity.relationList.clear();
                        for (RelationInfo info : relationInfos) {
                            activity.relationList.add(info);
                        }
                        activity.relationListView.setVisibility(View.VISIBLE);
                        activity.relationLayout.setVisibility(View.VISIBLE);
                        activity.noRecordView.setVisibility(View.GONE);

                        // states is matched as text, so any '1' character in it shows the
                        // add-parent view; for example, "1,2" shows it and "0" hides it.
                        if (!TextUtils.isEmpty(states) && states.contains(String.valueOf(1))) {
                            activity.addParentView.setVisibility(View.VISIBLE);
                        } else {
                            activity.addParentView.setVisibility(View.GONE);
                        }
                    } else {
                        activity.relationList.clear();
                        // With no relations, an empty states string or one containing '2' hides
                        // the whole relation area. Any other value keeps the area and shows the
                        // no-record view; for example, states "0" shows the empty message.
                        if (TextUtils.isEmpty(states)
                                || states.contains(String.valueOf(2))) {
                            activity.relationLayout.setVisibility(View.GONE);
                            activity.noRecordView.setVisibility(View.GONE);
                        } else {
                            activity.noRecordView.setVisibility(View.VISIBLE);
                            activity.relationLayout.setVisibility(View.VISIBLE);
                        }
                        activity.relationListView.setVisibility(View.GONE);
                    }
                    // Called on both branches so the list view matches the refilled or cleared
                    // list.
                    activity.refreshRelationList();
                }
            }
        } catch (Exception excption) {
            excption.printStackTrace();
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        String errorInfo = error.getMessage();
        try {
            NetErrorResult errorResult = JSON.parseObject(errorInfo, NetErrorResult.class);
            if (errorResult != null && errorResult.isHasError()) {
                ToastUtils.showToast(activity, errorResult.getErrorMessage());
            }
        } catch (Exception e) {
            ToastUtils.showErrorToast(activity, activity.getString(R.string.network_error));
        }
    }
}
