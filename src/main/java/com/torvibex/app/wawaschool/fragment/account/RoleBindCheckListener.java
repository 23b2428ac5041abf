/*
 * Handles the reply to an accept or reject action on one relation entry in RoleBindFragment. The
 * reply's Id must equal the requested relationId and its CheckState must be non-negative. Only
 * then is the entry at the stored position reset, marked or removed, the parent bind view shown or
 * hidden, and updateRelationInfoList called. Errors dismiss the dialog and show a toast like the
 * other listeners here.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.lqwawa.apps.weike.R;

import org.json.JSONObject;
import android.view.View;

class RoleBindCheckListener extends Listener {
   final  RoleBindFragment fragment;
    /**
     * Relation id of the request; replies carrying another Id are ignored.
     */
    private final String relationId;
    /**
     * Member the check concerns, compared with the fragment's signed-in memberId.
     */
    private final String memberId;
    /**
     * Index into fragment.relationInfoList captured when the row was tapped.
     */
    private final int position;

    RoleBindCheckListener(RoleBindFragment rolebindfragment, String s, String s1, int i) {
        this.fragment = rolebindfragment;
        relationId = s;
        memberId = s1;
        position = i;
    }

    public void handleResponse(String s) {
        fragment.dismissLoadingDialog();
        try {
            JSONObject jsonobject = new JSONObject(s);
            if (jsonobject != null) {
                // optString yields an empty string when Id is absent, which the isEmpty test below
                // rejects.
                String s1 = jsonobject.optString("Id");
                // optInt yields 0 when CheckState is absent, which still passes the i >= 0 test.
                int i = jsonobject.optInt("CheckState");
                if (!TextUtils.isEmpty(s1) && i >= 0 && relationId.equals(s1)) {
                    if (!TextUtils.isEmpty(fragment.memberId) && !TextUtils.isEmpty(memberId)) {
                        // When the checked member is the signed-in member, the entry goes back to
                        // state 0 whatever CheckState says.
                        if (fragment.memberId.equals(memberId)) {
                            fragment.relationInfoList.get(position).setState(0);
                        } else {
                            // CheckState 1 marks the entry state 1, and any other value removes
                            // it. For example, CheckState 2 on the only entry empties the list and
                            // hides parentBindView.
                            if (i == 1) {
                                fragment.relationInfoList.get(position).setState(1);
                            } else {
                                fragment.relationInfoList.remove(position);
                            }
                            if (fragment.relationInfoList.size() == 0) {
                                fragment.parentBindView.setVisibility(View.GONE);
                            } else {
                                fragment.parentBindView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Runs whenever the Id matched, even if an empty member id skipped every
                    // change above.
                    fragment.updateRelationInfoList();
                }
            }
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onError(NetroidError netroiderror) {
        super.onError(netroiderror);
        fragment.dismissLoadingDialog();
        String s = netroiderror.getMessage();
        try {
            NetErrorResult neterrorresult = JSON.parseObject(s, NetErrorResult.class);
            if (neterrorresult != null && neterrorresult.isHasError()) {
                ToastUtils.showMessage(fragment.getActivity(), neterrorresult.getErrorMessage());
            }
            return;
        }
        catch (Exception exception) {
            ToastUtils.showErrorMessage(fragment.getActivity(), fragment.getString(R.string.network_error));
        }
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((String)obj);
    }
}
