/*
 * Handles the server's answer to accepting or rejecting one relation request at a given row of
 * activity.relationList. It dismisses the loading dialog first. It then applies the result only if
 * the returned Id equals the requestId it was built with, updating or removing that row and
 * refreshing the list. Errors also dismiss the dialog and toast either the server message or a
 * generic network error.
 */
package com.torvibex.app.wawaschool;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.RelationInfo;
import com.lqwawa.apps.weike.R;

import org.json.JSONObject;

class RelationCheckListener extends Listener {

    private final String childId;

    private final int position;

    private final String requestId;

    final RoleBindActivity activity;

    RelationCheckListener(RoleBindActivity activity, String requestId, String childId, int position) {
        super();
        this.activity = activity;
        this.requestId = requestId;
        this.childId = childId;
        this.position = position;
    }

    @Override
    public void onSuccess(Object response) {
        handleCheckResult((String) response);
    }

    public void handleCheckResult(String respose) {
        activity.dismissLoadingDialog();
        try {
            JSONObject jsonObject = new JSONObject(respose);
            if (jsonObject != null) {
                String id = jsonObject.optString("Id");
                int checkState = jsonObject.optInt("CheckState");
                // optString gives an empty string and optInt gives 0 for a missing key, so a
                // missing Id stops here while a missing CheckState counts as 0.
                if (TextUtils.isEmpty(id) || checkState < 0) {
                    return;
                }
                if (requestId.equals(id)) {
                    if (!TextUtils.isEmpty(activity.memberId) && !TextUtils.isEmpty(childId)) {
                        // When the member is the child, the row goes back to state 0 whatever
                        // CheckState says, and the layout visibility is not touched.
                        if (activity.memberId.equals(childId)) {
                            activity.relationList.get(position).setState(0);
                        } else {
                            // On the parent side, CheckState 1 marks the row confirmed and any
                            // other non-negative value removes it. For example, CheckState 2 at
                            // position 0 drops the first relation; if the list is then empty,
                            // relationLayout is hidden.
                            if (checkState == 1) {
                                activity.relationList.get(position).setState(1);
                            } else {
                                activity.relationList.remove(position);
                            }
                            if (activity.relationList.size() == 0) {
                                activity.relationLayout.setVisibility(View.GONE);
                            } else {
                                activity.relationLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Runs for every matching Id, even when an empty member id or child id meant
                    // no row changed.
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
        activity.dismissLoadingDialog();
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
