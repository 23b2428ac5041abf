/*
 * Handles the server reply to a role-add request from RoleAddFragment. Success dismisses the
 * loading dialog and pops the back stack once the body parses as a RoleDetail. Errors dismiss the
 * dialog and parse the error message as NetErrorResult JSON. A parsed result with its error flag
 * set is shown as a toast, and an unparseable message shows the generic network error instead.
 */
package com.torvibex.app.wawaschool.fragment.account;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.RoleDetail;
import com.lqwawa.apps.weike.R;

class RoleAddListener extends Listener {
   final  RoleAddFragment fragment;

    RoleAddListener(RoleAddFragment roleaddfragment) {
        this.fragment = roleaddfragment;
    }

    public void handleResponse(String s) {
        // Dismissed before parsing, so the dialog closes even when the body is malformed.
        fragment.loadingDialog.dismiss();
        try {
            RoleDetail roledetail = JSON.parseObject(s, RoleDetail.class);
            // getFragmentManager is null once the fragment is detached, and then nothing is
            // popped.
            if (roledetail != null && fragment.getFragmentManager() != null) {
                fragment.getFragmentManager().popBackStack();
            }
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onError(NetroidError netroiderror) {
        super.onError(netroiderror);
        fragment.loadingDialog.dismiss();
        String s = netroiderror.getMessage();
        try {
            NetErrorResult neterrorresult = JSON.parseObject(s, NetErrorResult.class);
            // A parsed result whose error flag is false shows no message at all.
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
        // Netroid hands the body over as Object; it must be a String or the cast throws.
        handleResponse((String)obj);
    }
}
