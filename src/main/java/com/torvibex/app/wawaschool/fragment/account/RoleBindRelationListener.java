/*
 * Loads the relation list for one member into RoleBindFragment. The reply carries MemberId and
 * RelationList, and it is applied only when MemberId matches the requested member and the list is
 * present. The parsed entries replace the contents of fragment.relationInfoList in place. Then the
 * visibility of the list, the parent bind view and its spacer is set, and updateRelationInfoList
 * is called. Unlike the check listener, it never touches a loading dialog.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.RelationInfo;
import com.lqwawa.apps.weike.R;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import android.view.View;

class RoleBindRelationListener extends Listener {
   final  RoleBindFragment fragment;
    /**
     * Requested member; a reply for any other MemberId is dropped.
     */
    private final String memberId;
    /**
     * Role codes of the member, tested below by substring for "2".
     */
    private final String roleTypes;

    RoleBindRelationListener(RoleBindFragment rolebindfragment, String s, String s1) {
        this.fragment = rolebindfragment;
        memberId = s;
        roleTypes = s1;
    }

    public void handleResponse(String s) {
        try {
            Log.i("", (new StringBuilder("Login:onSuccess ")).append(s).toString());
            JSONObject jsonobject = new JSONObject(s);
            if (jsonobject != null) {
                // getString throws when MemberId is absent; the catch below then drops the whole
                // reply.
                String s1 = jsonobject.getString("MemberId");
                JSONArray jsonarray = jsonobject.optJSONArray("RelationList");
                // Without RelationList nothing changes, not even updateRelationInfoList, so the
                // old rows stay.
                if (!TextUtils.isEmpty(s1) && memberId.equals(s1) && jsonarray != null) {
                    List list = JSON.parseArray(jsonarray.toString(), RelationInfo.class);
                    if (list == null || list.size() <= 0) {
                        fragment.relationInfoList.clear();
                        // With no relations, the bind view and spacer show only when roleTypes is
                        // non-empty and lacks the character "2". For example, "1,3" shows them,
                        // while "2" or "" hides them. Because the test is by substring, "12" also
                        // counts as containing 2.
                        if (!TextUtils.isEmpty(roleTypes) && !roleTypes.contains((new StringBuilder(String.valueOf(2))).toString())) {
                            fragment.parentBindSpaceView.setVisibility(View.VISIBLE);
                            fragment.parentBindView.setVisibility(View.VISIBLE);
                        } else {
                            fragment.parentBindView.setVisibility(View.GONE);
                            fragment.parentBindSpaceView.setVisibility(View.GONE);
                        }
                        fragment.parentInfoListView.setVisibility(View.GONE);
                    } else {
                        // The existing list object is cleared and refilled rather than replaced.
                        fragment.relationInfoList.clear();
                        RelationInfo relationinfo;
                        // The loop's update clause appends each parsed entry in server order.
                        for (Iterator iterator = list.iterator(); iterator.hasNext(); fragment.relationInfoList.add(relationinfo)) {
                            relationinfo = (RelationInfo)iterator.next();
                        }

                        fragment.parentInfoListView.setVisibility(View.VISIBLE);
                        fragment.parentBindView.setVisibility(View.VISIBLE);
                        fragment.parentBindSpaceView.setVisibility(View.GONE);
                    }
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
