/*
 * Network callback that passes a successful result, cast to a raw List, to WawaTongFragment's
 * updateMessageDatas with a null second argument.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.net.contacts.NetBackListener;

import java.util.List;

class WawaTongNetListener implements NetBackListener {
    WawaTongNetListener(WawaTongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // Results that arrive after the fragment has lost its activity are dropped.
        if (fragment.getActivity() != null) {
            fragment.updateMessageDatas((List)result, null);
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(String errorMsg) {

    }

    final WawaTongFragment fragment;
}
